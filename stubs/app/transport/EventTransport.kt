// Stand-in for datatransport's TransportImpl (package-private there): a transport and its transport
// context, as DispatchRunnable's kind 9 (ForcedSender.sendBlocking, inlined by R8) reads it.
package app.transport

import com.google.android.datatransport.runtime.TransportContext

class EventTransport(@JvmField val context: TransportContext)
