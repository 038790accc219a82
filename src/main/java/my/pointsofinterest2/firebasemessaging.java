/*
 * A service that Android can start with the app. It builds the process-wide BA once, marks it
 * active and logs each start. It does no work of its own, refuses binding, and is not recreated by
 * Android after being killed.
 */
package my.pointsofinterest2;

import anywheresoftware.b4a.BA;

/** The push messaging service module: it starts with the app; push delivery itself can't run here. */
public class firebasemessaging extends android.app.Service {
public static BA processBA;
public static Class<?> getObject() {
return firebasemessaging.class;
}
@Override
public void onCreate() {
super.onCreate();
// Only the first creation in a process builds the BA and loads its subs; later creations reuse it.
if (processBA == null) {
processBA = new BA(this, null, null, "my.pointsofinterest2", "my.pointsofinterest2.firebasemessaging");
processBA.loadHtSubs(this.getClass());
}
processBA.setActivityPaused(false);
BA.LogInfo("*** Service (firebasemessaging) Create ***");
}
@Override
public int onStartCommand(android.content.Intent intent, int flags, int startId) {
BA.LogInfo("** Service (firebasemessaging) Start **");
return android.app.Service.START_NOT_STICKY;
}
@Override
public android.os.IBinder onBind(android.content.Intent intent) {
return null;
}
public static String  _process_globals() throws Exception{
return "";
}
}
