// Stand-in for an app-event class of the Facebook SDK (R8 name c_2), which app.task.DispatchRunnable
// case 0 receives as the event to send. Only the type is used.
package com.facebook.appevents;

public class c_2 {
}
