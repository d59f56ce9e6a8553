// Stand-in for the Crashlytics report queue's forced send (not a dependency here): the transport whose
// queued events DispatchRunnable's kind 9 flushes through datatransport's uploader.
package app.reporting

class ForcedSenderTask(@JvmField val transport: Any?)
