package usecase

/** The checklist use cases, in the order in which SwitchingProvider passes them (kinds 2, 3, 0, 1). */
class CheckListUseCase(
    val addCheckLists: CheckListRepositoryUseCase,
    val updateCheckLists: CheckListRepositoryUseCase,
    val deleteCheckList: CheckListRepositoryUseCase,
    val getCheckLists: CheckListRepositoryUseCase,
)
