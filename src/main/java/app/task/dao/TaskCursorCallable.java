/*
 * Runs one prepared Room query on the task rows and turns each result row into a TaskModel,
 * choosing how to map and return the rows from an integer query type. call() switches on that
 * type. Types 0 to 3 and any unknown type map all rows inline. Types 4, 5, 7 and 8 hand the same
 * list mapping to private helpers. Type 6 maps only the first row and returns one TaskModel or
 * null. Every path takes the database, feature-flag source and font-style repository from the
 * shared TaskQueryContext and closes its cursor in a finally block. The query is released by
 * readTask for type 6 and by finalize for types 0 to 5 and 7 to 9.
 */
package app.task.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.gradient.FeatureFlagSource;
import repository.FontStyleRepository;
import com.talravel.todomaster.data.model.TaskModel;
import com.talravel.todomaster.domain.model.FontStyleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the raw Callable, so call() returns Object: an ArrayList of TaskModel for every query
 * type except 6, which yields a single TaskModel or null. The class keeps no state beyond its
 * three final fields, which fix which query runs, against which context and along which mapping
 * path.
 */
public final class TaskCursorCallable implements Callable {
   /**
    * Selects the branch both in call() and in finalize(). Values 0 to 8 have their own case in
    * call(), and any other value, including 9 and negatives, takes the default list mapping. The
    * same number decides whether finalize releases the query, so renumbering a type means changing
    * both switches together.
    */
   public final int queryType;
   /**
    * Shared context that supplies three things: the RoomDatabase the query runs on, the
    * FeatureFlagSource touched before gradient parsing, and the FontStyleRepository that turns
    * stored font-style text into a FontStyleModel. Each read casts these members to those types on
    * use.
    */
   public final TaskQueryContext queryContext;
   /**
    * Prepared Room query whose result must contain all seventeen columns named in the mapping
    * code, because getColumnIndexOrThrow stops the read if any name is missing. Only readTask and
    * finalize call release() on it.
    */
   public final RoomSQLiteQuery query;

   /**
    * Stores the three arguments exactly as given, in a different order than the parameter list.
    * Nothing is checked here, so a null context or query fails only when call() runs. An
    * out-of-range queryType is accepted and handled by the default branches.
    */
   public TaskCursorCallable(TaskQueryContext queryContext, RoomSQLiteQuery query, int queryType) {
      super();
      this.queryType = queryType;
      this.queryContext = queryContext;
      this.query = query;
   }

   /**
    * Backs query type 4. It runs the query once, resolves all column indexes before the first row,
    * then walks the cursor with moveToNext and appends one TaskModel per row. An empty result
    * gives an empty list, not null. The query is not released here; finalize does that for type 4.
    */
   private final Object readTasks() {
      TaskQueryContext holder = this.queryContext;
      // The false flag is Room's maybeCopy argument, so the returned cursor is read directly
      // instead of being copied first. The query call sits before the try block, so if it throws
      // there is no cursor to close.
      Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

      ArrayList tasks;
      try {
         // Column indexes are looked up by name once per read, not once per row.
         // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent from the
         // result set, for example when the query selects only some columns. The finally block
         // then closes the cursor before the exception leaves the method.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
         int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
         int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
         int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
         int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
         int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
         int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
         // getCount sizes the list to the row count up front, so appending never has to grow the
         // backing array. For zero rows the list starts with capacity zero and is returned empty.
         tasks = new ArrayList(cursor.getCount());

         // The cursor starts before the first row, so moveToNext makes the body run exactly once
         // per result row and not at all for an empty result.
         while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            boolean isCheck;
            // SQLite stores these flags as integers, and any nonzero value counts as true: a
            // stored 1 or 2 both give true, and only 0 gives false.
            if (cursor.getInt(isCheckIndex) != 0) {
               isCheck = true;
            } else {
               isCheck = false;
            }

            boolean status;
            if (cursor.getInt(statusIndex) != 0) {
               status = true;
            } else {
               status = false;
            }

            Long reminder;
            // isNull is checked before getLong because getLong returns a primitive long, which can
            // never be null. Without the check, an absent reminder would become a number instead
            // of a null Long.
            if (cursor.isNull(reminderIndex)) {
               reminder = null;
            } else {
               reminder = cursor.getLong(reminderIndex);
            }

            boolean pinned;
            if (cursor.getInt(pinnedIndex) != 0) {
               pinned = true;
            } else {
               pinned = false;
            }

            boolean isFavorite;
            if (cursor.getInt(isFavoriteIndex) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            Long creationDate;
            if (cursor.isNull(creationDateIndex)) {
               creationDate = null;
            } else {
               creationDate = cursor.getLong(creationDateIndex);
            }

            Long dueDate;
            if (cursor.isNull(dueDateIndex)) {
               dueDate = null;
            } else {
               dueDate = cursor.getLong(dueDateIndex);
            }

            // color is read as a plain int with no null check, unlike the gradient column read
            // right after it.
            int color = cursor.getInt(colorIndex);
            String gradientColor;
            if (cursor.isNull(gradientColorIndex)) {
               gradientColor = null;
            } else {
               gradientColor = cursor.getString(gradientColorIndex);
            }

            List gradientColors;
            // A NULL gradient column leaves gradientColors null rather than an empty list, so
            // TaskModel receives null when no gradient is stored.
            if (gradientColor == null) {
               gradientColors = null;
            } else {
               ((FeatureFlagSource)holder.featureFlagSource).getClass();
               // parseGradientColors is static, so the getClass() call on the line above does not
               // feed into parsing. It only throws NullPointerException when the context's
               // featureFlagSource is null, and only for rows that have a gradient, because it
               // sits inside this branch.
               gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
            }

            // category, fontFamily and fontSize are read without an isNull check, so whatever the
            // cursor gives for a stored NULL is passed on unchanged.
            String category = cursor.getString(categoryIndex);
            String fontFamily = cursor.getString(fontFamilyIndex);
            float fontSize = cursor.getFloat(fontSizeIndex);
            String fontStyleValue = cursor.getString(fontStyleModelIndex);
            // The stored font-style text is converted through the context's FontStyleRepository. A
            // null result is rejected on the next lines.
            FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
            if (fontStyle == null) {
               // Throwing here aborts the whole read. Rows already mapped are dropped along with
               // the partial list, and the finally block closes the cursor, so one unreadable font
               // style in any row fails the entire result.
               throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
            }

            Long deletedAt;
            if (cursor.isNull(deletedAtIndex)) {
               deletedAt = null;
            } else {
               deletedAt = cursor.getLong(deletedAtIndex);
            }

            // Arguments follow the TaskModel constructor's order. reminder, creationDate, dueDate
            // and deletedAt are all Long, so swapping two of them still compiles but stores each
            // date in the wrong field.
            tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
         }
      } finally {
         // Runs on normal exit and on any exception from the column lookups, gradient parsing or
         // the font-style check, so the cursor is closed before the method is left either way.
         cursor.close();
      }

      return tasks;
   }

   /**
    * Backs query type 5 with the same column mapping as readTasks, step for step. Any change to
    * the columns or to TaskModel has to be repeated here, in loadTasks and loadTaskList, and in
    * the inline list cases of call(). Like readTasks, it leaves the query for finalize to release.
    */
   private final Object readTaskList() {
      TaskQueryContext holder = this.queryContext;
      // Each helper runs this.query itself, so which rows come back depends only on the query the
      // instance was built with, not on which helper maps them.
      Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

      ArrayList tasks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
         int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         // creation_date and due_date are snake_case in the result while the other columns are
         // camelCase. These strings must match the result column names exactly, or the lookup
         // throws.
         int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
         int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
         int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
         int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
         int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
         int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
         // An empty result yields an empty list rather than null, so the returned value can always
         // be iterated.
         tasks = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            boolean isCheck;
            if (cursor.getInt(isCheckIndex) != 0) {
               isCheck = true;
            } else {
               isCheck = false;
            }

            boolean status;
            if (cursor.getInt(statusIndex) != 0) {
               status = true;
            } else {
               status = false;
            }

            Long reminder;
            if (cursor.isNull(reminderIndex)) {
               reminder = null;
            } else {
               reminder = cursor.getLong(reminderIndex);
            }

            boolean pinned;
            if (cursor.getInt(pinnedIndex) != 0) {
               pinned = true;
            } else {
               pinned = false;
            }

            boolean isFavorite;
            if (cursor.getInt(isFavoriteIndex) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            Long creationDate;
            if (cursor.isNull(creationDateIndex)) {
               creationDate = null;
            } else {
               creationDate = cursor.getLong(creationDateIndex);
            }

            Long dueDate;
            // A NULL due_date becomes a null Long, while a stored 0 becomes Long 0, so a missing
            // date and a zero date stay apart.
            if (cursor.isNull(dueDateIndex)) {
               dueDate = null;
            } else {
               dueDate = cursor.getLong(dueDateIndex);
            }

            int color = cursor.getInt(colorIndex);
            String gradientColor;
            if (cursor.isNull(gradientColorIndex)) {
               gradientColor = null;
            } else {
               gradientColor = cursor.getString(gradientColorIndex);
            }

            List gradientColors;
            if (gradientColor == null) {
               gradientColors = null;
            } else {
               ((FeatureFlagSource)holder.featureFlagSource).getClass();
               // Only rows with a stored gradient reach the parser. For a NULL column nothing is
               // parsed and featureFlagSource is not touched.
               gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
            }

            String category = cursor.getString(categoryIndex);
            String fontFamily = cursor.getString(fontFamilyIndex);
            float fontSize = cursor.getFloat(fontSizeIndex);
            String fontStyleValue = cursor.getString(fontStyleModelIndex);
            // toFontStyleModel receives the raw column string, whatever getString returned for
            // this row, with no null check before the call.
            FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
            if (fontStyle == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
            }

            Long deletedAt;
            if (cursor.isNull(deletedAtIndex)) {
               deletedAt = null;
            } else {
               deletedAt = cursor.getLong(deletedAtIndex);
            }

            // A new TaskModel is built for each row. Nothing is shared between rows except the
            // context objects and the resolved column indexes.
            tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
         }
      } finally {
         cursor.close();
      }

      return tasks;
   }

   // Reads at most one task and releases the query right away.
   private final Object readTask() {
      // Unlike the list helpers, this method holds the query in a local so that the finally block
      // can release it. The query is therefore released at the end of the first call(), and a type
      // 6 instance is good for a single run.
      TaskQueryContext holder = this.queryContext;
      RoomDatabase db = (RoomDatabase)holder.database;
      RoomSQLiteQuery query = this.query;
      // The cursor is opened outside the try block, so close and release in the finally block
      // apply only once a cursor exists.
      Cursor cursor = DBUtil.query(db, query, false);

      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
         int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
         int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
         int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
         int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
         int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
         int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
         Object task;
         // moveToFirst returns false for an empty result, which leads to null. When the query
         // returns several rows, only the first is mapped and the rest are ignored.
         if (cursor.moveToFirst()) {
            int id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            boolean isCheck;
            if (cursor.getInt(isCheckIndex) != 0) {
               isCheck = true;
            } else {
               isCheck = false;
            }

            boolean status;
            if (cursor.getInt(statusIndex) != 0) {
               status = true;
            } else {
               status = false;
            }

            Long reminder;
            if (cursor.isNull(reminderIndex)) {
               reminder = null;
            } else {
               reminder = cursor.getLong(reminderIndex);
            }

            boolean pinned;
            if (cursor.getInt(pinnedIndex) != 0) {
               pinned = true;
            } else {
               pinned = false;
            }

            boolean isFavorite;
            if (cursor.getInt(isFavoriteIndex) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            Long creationDate;
            if (cursor.isNull(creationDateIndex)) {
               creationDate = null;
            } else {
               creationDate = cursor.getLong(creationDateIndex);
            }

            Long dueDate;
            if (cursor.isNull(dueDateIndex)) {
               dueDate = null;
            } else {
               dueDate = cursor.getLong(dueDateIndex);
            }

            // The same field reads as in the list paths follow, applied to the single first row
            // instead of inside a loop.
            int color = cursor.getInt(colorIndex);
            String gradientColor;
            if (cursor.isNull(gradientColorIndex)) {
               gradientColor = null;
            } else {
               gradientColor = cursor.getString(gradientColorIndex);
            }

            List gradientColors;
            if (gradientColor == null) {
               gradientColors = null;
            } else {
               ((FeatureFlagSource)holder.featureFlagSource).getClass();
               gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
            }

            String category = cursor.getString(categoryIndex);
            String fontFamily = cursor.getString(fontFamilyIndex);
            float fontSize = cursor.getFloat(fontSizeIndex);
            // The column string goes straight into toFontStyleModel without a local variable;
            // otherwise this step matches the list paths.
            FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(cursor.getString(fontStyleModelIndex));
            // As in the list paths, a null FontStyleModel throws. The finally block still closes
            // the cursor and calls query.release().
            if (fontStyle == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
            }

            Long deletedAt;
            if (cursor.isNull(deletedAtIndex)) {
               deletedAt = null;
            } else {
               deletedAt = cursor.getLong(deletedAtIndex);
            }

            // The single task takes the same seventeen arguments in the same order as the list
            // paths, so a constructor change touches this line too.
            task = new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt);
         } else {
            // With no row the method returns null instead of throwing, so callers of type 6 must
            // handle a missing task.
            task = null;
         }

         // The return inside try still runs the finally block first, so the cursor is closed and
         // the query released before the value reaches the caller.
         return task;
      } finally {
         // close comes first, so the cursor is finished before the query object is given back.
         cursor.close();
         // release hands the RoomSQLiteQuery back to Room's shared query pool. From here on this
         // instance must not run its query again.
         query.release();
      }
   }

   /**
    * Backs query type 7. Its mapping and cursor handling match readTasks exactly, and the query is
    * left for finalize to release.
    */
   private final Object loadTasks() {
      TaskQueryContext holder = this.queryContext;
      Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

      ArrayList tasks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
         int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
         int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
         int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
         int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
         int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
         int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
         // With a cursor count of 3, for example, the list is created with room for three tasks
         // and the loop below appends exactly three.
         tasks = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            boolean isCheck;
            if (cursor.getInt(isCheckIndex) != 0) {
               isCheck = true;
            } else {
               isCheck = false;
            }

            boolean status;
            if (cursor.getInt(statusIndex) != 0) {
               status = true;
            } else {
               status = false;
            }

            Long reminder;
            if (cursor.isNull(reminderIndex)) {
               reminder = null;
            } else {
               reminder = cursor.getLong(reminderIndex);
            }

            boolean pinned;
            // pinned and isFavorite use the same nonzero test as isCheck: a stored 0 gives false,
            // any other integer gives true.
            if (cursor.getInt(pinnedIndex) != 0) {
               pinned = true;
            } else {
               pinned = false;
            }

            boolean isFavorite;
            if (cursor.getInt(isFavoriteIndex) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            Long creationDate;
            // creationDate follows the same pattern as reminder: NULL gives a null Long, and any
            // stored number, including 0, gives that number boxed.
            if (cursor.isNull(creationDateIndex)) {
               creationDate = null;
            } else {
               creationDate = cursor.getLong(creationDateIndex);
            }

            Long dueDate;
            if (cursor.isNull(dueDateIndex)) {
               dueDate = null;
            } else {
               dueDate = cursor.getLong(dueDateIndex);
            }

            int color = cursor.getInt(colorIndex);
            String gradientColor;
            if (cursor.isNull(gradientColorIndex)) {
               gradientColor = null;
            } else {
               gradientColor = cursor.getString(gradientColorIndex);
            }

            List gradientColors;
            if (gradientColor == null) {
               gradientColors = null;
            } else {
               ((FeatureFlagSource)holder.featureFlagSource).getClass();
               // Same static parse as in readTasks. The featureFlagSource getClass() call above
               // only adds a NullPointerException when the source is null.
               gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
            }

            String category = cursor.getString(categoryIndex);
            String fontFamily = cursor.getString(fontFamilyIndex);
            float fontSize = cursor.getFloat(fontSizeIndex);
            String fontStyleValue = cursor.getString(fontStyleModelIndex);
            FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
            // As in every list path, a null FontStyleModel ends the whole read, not just this row.
            if (fontStyle == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
            }

            Long deletedAt;
            if (cursor.isNull(deletedAtIndex)) {
               deletedAt = null;
            } else {
               deletedAt = cursor.getLong(deletedAtIndex);
            }

            tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
         }
      } finally {
         // Closes the cursor on every exit; the query itself stays held until finalize.
         cursor.close();
      }

      return tasks;
   }

   /**
    * Backs query type 8. It is the fourth private copy of the list mapping, so the four helpers
    * and the five inline list branches in call() must be kept in step.
    */
   private final Object loadTaskList() {
      TaskQueryContext holder = this.queryContext;
      Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

      ArrayList tasks;
      try {
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
         int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
         int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
         int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
         int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
         int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
         int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
         int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
         int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
         int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
         int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
         int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
         int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
         // Capacity comes from the row count before the loop, so an empty result still returns a
         // zero-length ArrayList.
         tasks = new ArrayList(cursor.getCount());

         // Each pass reads one row through the indexes resolved above and does not look column
         // names up again.
         while(cursor.moveToNext()) {
            int id = cursor.getInt(idIndex);
            String title = cursor.getString(titleIndex);
            String description = cursor.getString(descriptionIndex);
            boolean isCheck;
            if (cursor.getInt(isCheckIndex) != 0) {
               isCheck = true;
            } else {
               isCheck = false;
            }

            boolean status;
            if (cursor.getInt(statusIndex) != 0) {
               status = true;
            } else {
               status = false;
            }

            Long reminder;
            if (cursor.isNull(reminderIndex)) {
               reminder = null;
            } else {
               reminder = cursor.getLong(reminderIndex);
            }

            boolean pinned;
            if (cursor.getInt(pinnedIndex) != 0) {
               pinned = true;
            } else {
               pinned = false;
            }

            boolean isFavorite;
            if (cursor.getInt(isFavoriteIndex) != 0) {
               isFavorite = true;
            } else {
               isFavorite = false;
            }

            Long creationDate;
            if (cursor.isNull(creationDateIndex)) {
               creationDate = null;
            } else {
               creationDate = cursor.getLong(creationDateIndex);
            }

            Long dueDate;
            if (cursor.isNull(dueDateIndex)) {
               dueDate = null;
            } else {
               dueDate = cursor.getLong(dueDateIndex);
            }

            int color = cursor.getInt(colorIndex);
            String gradientColor;
            if (cursor.isNull(gradientColorIndex)) {
               gradientColor = null;
            } else {
               gradientColor = cursor.getString(gradientColorIndex);
            }

            List gradientColors;
            if (gradientColor == null) {
               gradientColors = null;
            } else {
               ((FeatureFlagSource)holder.featureFlagSource).getClass();
               // Example: a row with gradientColor NULL gets gradientColors null and skips both
               // the flag-source check and parsing, while a row with any stored text goes through
               // both.
               gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
            }

            String category = cursor.getString(categoryIndex);
            String fontFamily = cursor.getString(fontFamilyIndex);
            float fontSize = cursor.getFloat(fontSizeIndex);
            String fontStyleValue = cursor.getString(fontStyleModelIndex);
            FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
            // The message names the expected type; rows mapped before this one are not returned.
            if (fontStyle == null) {
               throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
            }

            Long deletedAt;
            if (cursor.isNull(deletedAtIndex)) {
               deletedAt = null;
            } else {
               deletedAt = cursor.getLong(deletedAtIndex);
            }

            tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
         }
      } finally {
         // The cursor is closed whether the loop finished or a row threw; the query stays
         // unreleased here.
         cursor.close();
      }

      return tasks;
   }

   /**
    * Dispatches on queryType. Cases 0 to 3 and the default inline the list mapping, cases 4, 5, 7
    * and 8 call a helper, and case 6 returns one task or null. Every list branch returns a fresh
    * ArrayList and leaves the query unreleased, so only case 6 releases it during call(). An
    * exception from the query, a missing column or a null font style passes out of call()
    * unchanged, since nothing here catches it.
    */
   @Override
   public final Object call() {
      // queryType is final, so an instance takes the same branch on every call.
      switch (this.queryType) {
         // Case 0 maps every row into a list, the same way readTasks does; finalize releases the
         // query later.
         case 0: {
            TaskQueryContext holder = this.queryContext;
            Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

            ArrayList tasks;
            try {
               // The same seventeen names as in the helpers; a column renamed in the query must be
               // renamed in every one of these lookup blocks.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
               int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
               int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
               int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
               int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
               int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
               int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
               int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
               int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
               int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
               // Sized from getCount, so a result of 5 rows starts a list with capacity 5 that is
               // filled by the loop.
               tasks = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  boolean isCheck;
                  if (cursor.getInt(isCheckIndex) != 0) {
                     isCheck = true;
                  } else {
                     isCheck = false;
                  }

                  boolean status;
                  if (cursor.getInt(statusIndex) != 0) {
                     status = true;
                  } else {
                     status = false;
                  }

                  Long reminder;
                  // Nullable timestamp columns keep SQL NULL as a null Long; the non-null boolean
                  // and int columns above have no such check.
                  if (cursor.isNull(reminderIndex)) {
                     reminder = null;
                  } else {
                     reminder = cursor.getLong(reminderIndex);
                  }

                  boolean pinned;
                  if (cursor.getInt(pinnedIndex) != 0) {
                     pinned = true;
                  } else {
                     pinned = false;
                  }

                  boolean isFavorite;
                  if (cursor.getInt(isFavoriteIndex) != 0) {
                     isFavorite = true;
                  } else {
                     isFavorite = false;
                  }

                  Long creationDate;
                  if (cursor.isNull(creationDateIndex)) {
                     creationDate = null;
                  } else {
                     creationDate = cursor.getLong(creationDateIndex);
                  }

                  Long dueDate;
                  if (cursor.isNull(dueDateIndex)) {
                     dueDate = null;
                  } else {
                     dueDate = cursor.getLong(dueDateIndex);
                  }

                  int color = cursor.getInt(colorIndex);
                  String gradientColor;
                  if (cursor.isNull(gradientColorIndex)) {
                     gradientColor = null;
                  } else {
                     gradientColor = cursor.getString(gradientColorIndex);
                  }

                  List gradientColors;
                  // Gradient parsing runs only for non-null text, as in the helpers.
                  if (gradientColor == null) {
                     gradientColors = null;
                  } else {
                     ((FeatureFlagSource)holder.featureFlagSource).getClass();
                     gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
                  }

                  String category = cursor.getString(categoryIndex);
                  String fontFamily = cursor.getString(fontFamilyIndex);
                  float fontSize = cursor.getFloat(fontSizeIndex);
                  String fontStyleValue = cursor.getString(fontStyleModelIndex);
                  // A null conversion result throws below and abandons the whole list built so
                  // far.
                  FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
                  if (fontStyle == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
                  }

                  Long deletedAt;
                  if (cursor.isNull(deletedAtIndex)) {
                     deletedAt = null;
                  } else {
                     deletedAt = cursor.getLong(deletedAtIndex);
                  }

                  // Each appended TaskModel holds the row's values in constructor order, ending
                  // with deletedAt.
                  tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
               }
            } finally {
               // The cursor is closed here, but the query stays for finalize, which releases it
               // for type 0.
               cursor.close();
            }

            // Returns the filled list, or an empty one when the query matched nothing.
            return tasks;
         }
         // Case 1, like case 0, maps all rows inline and leaves the query for finalize.
         case 1: {
            TaskQueryContext holder = this.queryContext;
            Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

            ArrayList tasks;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
               int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
               int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
               int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
               int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
               int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
               int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
               int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
               int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
               int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
               // Same pre-sizing from the row count as the other list paths.
               tasks = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  boolean isCheck;
                  if (cursor.getInt(isCheckIndex) != 0) {
                     isCheck = true;
                  } else {
                     isCheck = false;
                  }

                  boolean status;
                  if (cursor.getInt(statusIndex) != 0) {
                     status = true;
                  } else {
                     status = false;
                  }

                  Long reminder;
                  if (cursor.isNull(reminderIndex)) {
                     reminder = null;
                  } else {
                     reminder = cursor.getLong(reminderIndex);
                  }

                  boolean pinned;
                  if (cursor.getInt(pinnedIndex) != 0) {
                     pinned = true;
                  } else {
                     pinned = false;
                  }

                  boolean isFavorite;
                  if (cursor.getInt(isFavoriteIndex) != 0) {
                     isFavorite = true;
                  } else {
                     isFavorite = false;
                  }

                  Long creationDate;
                  if (cursor.isNull(creationDateIndex)) {
                     creationDate = null;
                  } else {
                     creationDate = cursor.getLong(creationDateIndex);
                  }

                  Long dueDate;
                  if (cursor.isNull(dueDateIndex)) {
                     dueDate = null;
                  } else {
                     dueDate = cursor.getLong(dueDateIndex);
                  }

                  int color = cursor.getInt(colorIndex);
                  String gradientColor;
                  if (cursor.isNull(gradientColorIndex)) {
                     gradientColor = null;
                  } else {
                     gradientColor = cursor.getString(gradientColorIndex);
                  }

                  List gradientColors;
                  if (gradientColor == null) {
                     gradientColors = null;
                  } else {
                     ((FeatureFlagSource)holder.featureFlagSource).getClass();
                     gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
                  }

                  String category = cursor.getString(categoryIndex);
                  String fontFamily = cursor.getString(fontFamilyIndex);
                  float fontSize = cursor.getFloat(fontSizeIndex);
                  String fontStyleValue = cursor.getString(fontStyleModelIndex);
                  // Same font-style conversion and null rejection as case 0.
                  FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
                  if (fontStyle == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
                  }

                  Long deletedAt;
                  if (cursor.isNull(deletedAtIndex)) {
                     deletedAt = null;
                  } else {
                     deletedAt = cursor.getLong(deletedAtIndex);
                  }

                  tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
               }
            } finally {
               // Closing here does not release the query; type 1 is released in finalize.
               cursor.close();
            }

            return tasks;
         }
         // Case 2 repeats the full inline list mapping with no difference from case 0.
         case 2: {
            TaskQueryContext holder = this.queryContext;
            Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

            ArrayList tasks;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
               int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
               int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
               int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
               int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
               int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
               int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
               int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
               int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
               int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
               // An empty result leaves this list empty, and it is returned as is.
               tasks = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  boolean isCheck;
                  if (cursor.getInt(isCheckIndex) != 0) {
                     isCheck = true;
                  } else {
                     isCheck = false;
                  }

                  boolean status;
                  if (cursor.getInt(statusIndex) != 0) {
                     status = true;
                  } else {
                     status = false;
                  }

                  Long reminder;
                  if (cursor.isNull(reminderIndex)) {
                     reminder = null;
                  } else {
                     reminder = cursor.getLong(reminderIndex);
                  }

                  boolean pinned;
                  if (cursor.getInt(pinnedIndex) != 0) {
                     pinned = true;
                  } else {
                     pinned = false;
                  }

                  boolean isFavorite;
                  if (cursor.getInt(isFavoriteIndex) != 0) {
                     isFavorite = true;
                  } else {
                     isFavorite = false;
                  }

                  Long creationDate;
                  if (cursor.isNull(creationDateIndex)) {
                     creationDate = null;
                  } else {
                     creationDate = cursor.getLong(creationDateIndex);
                  }

                  Long dueDate;
                  if (cursor.isNull(dueDateIndex)) {
                     dueDate = null;
                  } else {
                     dueDate = cursor.getLong(dueDateIndex);
                  }

                  int color = cursor.getInt(colorIndex);
                  String gradientColor;
                  if (cursor.isNull(gradientColorIndex)) {
                     gradientColor = null;
                  } else {
                     gradientColor = cursor.getString(gradientColorIndex);
                  }

                  List gradientColors;
                  if (gradientColor == null) {
                     gradientColors = null;
                  } else {
                     ((FeatureFlagSource)holder.featureFlagSource).getClass();
                     // Static parse of the stored gradient text; reached only when the column is
                     // not NULL.
                     gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
                  }

                  String category = cursor.getString(categoryIndex);
                  String fontFamily = cursor.getString(fontFamilyIndex);
                  float fontSize = cursor.getFloat(fontSizeIndex);
                  String fontStyleValue = cursor.getString(fontStyleModelIndex);
                  FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
                  if (fontStyle == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
                  }

                  Long deletedAt;
                  if (cursor.isNull(deletedAtIndex)) {
                     deletedAt = null;
                  } else {
                     deletedAt = cursor.getLong(deletedAtIndex);
                  }

                  tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
               }
            } finally {
               // Closes the cursor for case 2; finalize releases the query.
               cursor.close();
            }

            return tasks;
         }
         // Case 3, the last inline list case, is identical to cases 0 to 2.
         case 3: {
            TaskQueryContext holder = this.queryContext;
            Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

            ArrayList tasks;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
               int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
               int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
               int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
               int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
               int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
               int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
               int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
               int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
               int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
               // List capacity equals the row count reported by the cursor.
               tasks = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  boolean isCheck;
                  if (cursor.getInt(isCheckIndex) != 0) {
                     isCheck = true;
                  } else {
                     isCheck = false;
                  }

                  boolean status;
                  if (cursor.getInt(statusIndex) != 0) {
                     status = true;
                  } else {
                     status = false;
                  }

                  Long reminder;
                  if (cursor.isNull(reminderIndex)) {
                     reminder = null;
                  } else {
                     reminder = cursor.getLong(reminderIndex);
                  }

                  boolean pinned;
                  if (cursor.getInt(pinnedIndex) != 0) {
                     pinned = true;
                  } else {
                     pinned = false;
                  }

                  boolean isFavorite;
                  if (cursor.getInt(isFavoriteIndex) != 0) {
                     isFavorite = true;
                  } else {
                     isFavorite = false;
                  }

                  Long creationDate;
                  if (cursor.isNull(creationDateIndex)) {
                     creationDate = null;
                  } else {
                     creationDate = cursor.getLong(creationDateIndex);
                  }

                  Long dueDate;
                  if (cursor.isNull(dueDateIndex)) {
                     dueDate = null;
                  } else {
                     dueDate = cursor.getLong(dueDateIndex);
                  }

                  int color = cursor.getInt(colorIndex);
                  String gradientColor;
                  if (cursor.isNull(gradientColorIndex)) {
                     gradientColor = null;
                  } else {
                     gradientColor = cursor.getString(gradientColorIndex);
                  }

                  List gradientColors;
                  if (gradientColor == null) {
                     gradientColors = null;
                  } else {
                     ((FeatureFlagSource)holder.featureFlagSource).getClass();
                     gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
                  }

                  String category = cursor.getString(categoryIndex);
                  String fontFamily = cursor.getString(fontFamilyIndex);
                  float fontSize = cursor.getFloat(fontSizeIndex);
                  String fontStyleValue = cursor.getString(fontStyleModelIndex);
                  FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
                  // A null FontStyleModel from any row fails the whole case 3 read.
                  if (fontStyle == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
                  }

                  Long deletedAt;
                  if (cursor.isNull(deletedAtIndex)) {
                     deletedAt = null;
                  } else {
                     deletedAt = cursor.getLong(deletedAtIndex);
                  }

                  tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
               }
            } finally {
               // Cursor closed on every exit; finalize releases the query for type 3.
               cursor.close();
            }

            return tasks;
         }
         // Cases 4, 5, 7 and 8 return the helper's list directly. Those helpers map rows the same
         // way, so these types differ only in the query each instance was built with.
         case 4:
            return readTasks();
         case 5:
            return readTaskList();
         // Case 6 is the only branch that can return null and the only one that releases the query
         // within call().
         case 6:
            return readTask();
         case 7:
            return loadTasks();
         case 8:
            return loadTaskList();
         // Handles type 9 and every value outside 0 to 8, including negatives, with the same
         // full-list mapping as cases 0 to 3.
         default: {
            TaskQueryContext holder = this.queryContext;
            Cursor cursor = DBUtil.query((RoomDatabase)holder.database, this.query, false);

            ArrayList tasks;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
               int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
               int isCheckIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isCheck");
               int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
               int reminderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reminder");
               int pinnedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pinned");
               int isFavoriteIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFavorite");
               int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creation_date");
               int dueDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "due_date");
               int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "color");
               int gradientColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "gradientColor");
               int categoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "category");
               int fontFamilyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontFamily");
               int fontSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontSize");
               int fontStyleModelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fontStyleModel");
               int deletedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "deletedAt");
               // Pre-sized from the row count as in every list branch.
               tasks = new ArrayList(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String title = cursor.getString(titleIndex);
                  String description = cursor.getString(descriptionIndex);
                  boolean isCheck;
                  if (cursor.getInt(isCheckIndex) != 0) {
                     isCheck = true;
                  } else {
                     isCheck = false;
                  }

                  boolean status;
                  if (cursor.getInt(statusIndex) != 0) {
                     status = true;
                  } else {
                     status = false;
                  }

                  Long reminder;
                  if (cursor.isNull(reminderIndex)) {
                     reminder = null;
                  } else {
                     reminder = cursor.getLong(reminderIndex);
                  }

                  boolean pinned;
                  if (cursor.getInt(pinnedIndex) != 0) {
                     pinned = true;
                  } else {
                     pinned = false;
                  }

                  boolean isFavorite;
                  if (cursor.getInt(isFavoriteIndex) != 0) {
                     isFavorite = true;
                  } else {
                     isFavorite = false;
                  }

                  Long creationDate;
                  if (cursor.isNull(creationDateIndex)) {
                     creationDate = null;
                  } else {
                     creationDate = cursor.getLong(creationDateIndex);
                  }

                  Long dueDate;
                  if (cursor.isNull(dueDateIndex)) {
                     dueDate = null;
                  } else {
                     dueDate = cursor.getLong(dueDateIndex);
                  }

                  int color = cursor.getInt(colorIndex);
                  String gradientColor;
                  if (cursor.isNull(gradientColorIndex)) {
                     gradientColor = null;
                  } else {
                     gradientColor = cursor.getString(gradientColorIndex);
                  }

                  List gradientColors;
                  if (gradientColor == null) {
                     gradientColors = null;
                  } else {
                     ((FeatureFlagSource)holder.featureFlagSource).getClass();
                     // Parsing happens only for rows with stored gradient text; featureFlagSource
                     // is touched only in that case.
                     gradientColors = FeatureFlagSource.parseGradientColors(gradientColor);
                  }

                  String category = cursor.getString(categoryIndex);
                  String fontFamily = cursor.getString(fontFamilyIndex);
                  float fontSize = cursor.getFloat(fontSizeIndex);
                  String fontStyleValue = cursor.getString(fontStyleModelIndex);
                  FontStyleModel fontStyle = ((FontStyleRepository)holder.fontStyleRepository).toFontStyleModel(fontStyleValue);
                  // Here too a null conversion result aborts the read and discards the rows mapped
                  // so far.
                  if (fontStyle == null) {
                     throw new IllegalStateException("Expected NON-NULL 'com.talravel.todomaster.domain.model.FontStyleModel', but it was NULL.");
                  }

                  Long deletedAt;
                  if (cursor.isNull(deletedAtIndex)) {
                     deletedAt = null;
                  } else {
                     deletedAt = cursor.getLong(deletedAtIndex);
                  }

                  tasks.add(new TaskModel(id, title, description, isCheck, status, reminder, pinned, isFavorite, creationDate, dueDate, color, gradientColors, category, fontFamily, fontSize, fontStyle, deletedAt));
               }
            } finally {
               // Closing the cursor does not release the query. For type 9 that happens in
               // finalize; for other unknown types nothing in this class calls query.release().
               cursor.close();
            }

            // Returns the list, empty when no row matched.
            return tasks;
         }
      }
   }

   // Query types that don't release their query after reading release it here.
   @Override
   public void finalize() throws Throwable {
      // Type 6 has no case here because readTask already calls query.release() in its own finally block.
      // It falls through to default and only runs super.finalize(). Types 0–5 and 7–9 call
      // query.release() and return without reaching super.finalize().
      switch (this.queryType) {
         // finalize runs only when the garbage collector reclaims the instance, at no predictable
         // time, so for these types the query stays out of the pool until then. The JVM runs
         // finalize at most once per object, so each release here happens at most once.
         case 0:
            this.query.release();
            return;
         case 1:
            this.query.release();
            return;
         case 2:
            this.query.release();
            return;
         case 3:
            this.query.release();
            return;
         case 4:
            this.query.release();
            return;
         case 5:
            this.query.release();
            return;
         case 7:
            this.query.release();
            return;
         case 8:
            this.query.release();
            return;
         // Case 9 is the only value released here that has no case of its own in call().
         case 9:
            this.query.release();
            return;
         // Reached by type 6 and by any type above 9 or below 0. For those types, nothing in this
         // method calls query.release().
         default:
            // The class extends Object directly, and Object.finalize does nothing, so for these
            // types finalize has no effect.
            super.finalize();
            return;
      }
   }
}
