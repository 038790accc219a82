/*
 * Runs the app's home screen on the B4A runtime. Android lifecycle callbacks go to a process-wide
 * BA object, which raises named events such as activity_create, activity_resume and
 * settings_click; these match the lower-cased static subs further down. Startup is a resumable
 * state machine: it shows a loading overlay, sets up billing and rewarded ads, asks for location
 * permission, loads the home layout, signs in with Google when no login is stored, registers the
 * device through the starter's remote query, and opens settings when preferences are incomplete.
 * Each home button checks GPS and the subscription flags kept in the starter, then offers an ad or
 * a purchase, or opens the map activity in a given mode. State is shared through static fields
 * such as mostCurrent and processBA, so most subs expect mostCurrent to be set and _globals to
 * have run.
 */
package my.pointsofinterest2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.gps.GPS;
import anywheresoftware.b4a.inappbilling3.BillingManager3;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.FirebaseAuthWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.doubletaptoclose;

import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.preferences.PreferenceManagerWrapper;
import de.donmanfred.AVLoadingIndicatorViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set. The static subs
	 * reach every UI object through it, and the posted runnables below do nothing while it is
	 * null.
	 */
	public static main mostCurrent;
	/**
	 * Becomes true once a layout pass has given the root view a nonzero width. Each onCreate
	 * resets it, so WaitForLayout polls again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only for the first activity_create in this process; it is passed as FirstTime and then
	 * cleared.
	 */
	static boolean isFirst = true;
    /**
     * Guards initializeProcessGlobals, so every module's process globals are set only once per
     * process.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Cache for decodeString: package name, version name and version code bytes, plus a seed part
     * that is rebuilt on every call.
     */
    private static byte[][] keyParts;
	BALayout layout;
	/**
	 * Created once per process on the application context, so it outlives each activity instance
	 * and holds state across recreation.
	 */
	public static BA processBA;
    /**
     * Per-instance BA bound to this layout. It is created only in afterFirstLayout and stays null
     * before that, which onResume checks.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem during activity_create and turned into real menu entries by
     * onCreateOptionsMenu.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it if
     * it is a different instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked resumed and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    public static String billingLicenseKey = "";
public static BillingManager3 billingManager = null ;
/**
 * Tag of the last notification intent handled. Because it is static, resuming again with the same
 * starting intent does not repeat the action.
 */
public static String _notification_tag = "";
public static anywheresoftware.b4a.phone.Phone phone = null ;
    public Common __c = null;
public b4a.example.doubletaptoclose _doubletaptoclose = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _toolbar = null;
public anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public anywheresoftware.b4a.objects.CSBuilder _csbuilder = null;
public de.amberhome.preferences.PreferenceManagerWrapper _preferences = null;
public anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.RewardedVideoAdWrapper _rewardedad = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper.AdRequestBuilderWrapper _adrequestbuilder = null;
public anywheresoftware.b4a.objects.PanelWrapper _loadingpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _home_panel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button2 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public my.pointsofinterest2.map _map = null;
public my.pointsofinterest2.pointwindow _pointwindow = null;
public my.pointsofinterest2.settings _settings = null;
public my.pointsofinterest2.sos _sos = null;
public my.pointsofinterest2.starter _starter = null;
public my.pointsofinterest2.firebasemessaging _firebasemessaging = null;
public my.pointsofinterest2.httputils2service _httputils2service2 = null;

    /**
     * Reports whether any of the five activity classes has a mostCurrent. Pausing clears that
     * field, so this is effectively "some activity is resumed".
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (map.mostCurrent != null);
vis = vis | (pointwindow.mostCurrent != null);
vis = vis | (settings.mostCurrent != null);
vis = vis | (sos.mostCurrent != null);
        return vis;}
	/**
	 * Lazily cached sub lookups. Null means not checked yet; the first key event stores the answer
	 * for the rest of this instance's life.
	 */
	private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Builds processBA only the first time; on a later create it finishes the stale previous
	 * instance instead. The activity stays marked paused and the create and resume events are held
	 * back until WaitForLayout sees a sized root, because startup code measures the screen through
	 * PerXToCurrent and getWidth. When the starter helper returns true, polling is posted here
	 * with a 5 ms delay.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "my.pointsofinterest2", "my.pointsofinterest2.main");
			
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        
		// Drops the weak reference to the old activity BA, so nothing reaches the previous
		// instance's BA until afterFirstLayout stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root has a width, then runs afterFirstLayout once. It stops
	 * quietly if that already happened or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured pixel size into the layout params, so the root keeps these exact
			// dimensions from here on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the instance BA and the activity wrapper, sets up process and instance globals, then
	 * raises activity_create with isFirst and afterwards activity_resume. mostCurrent is checked
	 * again after create because create handlers can start another activity, and its onPause or
	 * onResume changes mostCurrent.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "my.pointsofinterest2", "my.pointsofinterest2.main");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view id numbering for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In the runtime's shell mode the SHELL and CREATE events hand the objects to the shell,
        // and the wrapper is then rebound to the same BA.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "my.pointsofinterest2.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so that menu items added during activity_create show up in the
        // options menu.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
            if (menuItems == null)
				return false;
           for (final B4AMenuItem bmi : menuItems) {
               final MenuItem mi = menu.add(bmi.title);
               if (bmi.drawable != null)
                   mi.setIcon(bmi.drawable);
               if (Build.VERSION.SDK_INT >= 11) {
                   try {
                        if (bmi.addToBar) {
						    android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                        }
                   } catch (Exception e) {
                	   e.printStackTrace();
                   }
                }
               mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
           }
            
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The event is raised only when a handler sub exists, so nothing is raised without a handler.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the lower-cased event name plus _click, with the item title as sender.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return main.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. False with back finishes the activity. Because
		 * _activity_keypress below returns true for back, closing here is left to the double-tap
		 * helper.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
			}
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly so a queued message does not keep a destroyed instance alive. It
     * checks twice that the instance is still current, because setActivityPaused and logging run
     * in between.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which _globals handles by creating fresh wrapper objects for this
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    // Escapes a value placed inside a quoted SQL string literal.
    static String escapeSql(String value) {
        // Backslashes are doubled, then single quotes. For example O'Neil\x becomes O''Neil\\x.
        // Null is returned as null and turns into the text null when concatenated into a query.
        if (value == null)
            return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

/**
 * Starts the startup state machine with a null parent. It runs until its first wait and resumes
 * when the awaited event or sleep fires.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * Each case sets the next state and either continues the loop or returns after a WaitFor or Sleep.
 * The runtime later calls resume with the event values, which land in states 17 to 20 and route
 * back into the main flow.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
String _permission = "";
boolean _result = false;
FirebaseAuthWrapper _firebase = null;
FirebaseAuthWrapper.FirebaseUserWrapper _user = null;
JavaObject _jo = null;
String _language = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Shows the overlay before anything slow runs. Billing and the rewarded ad share the event prefix
// BillingManager3, so ad events also arrive in the _billingmanager3_ subs.
case 0:
this.state = 1;
_loading_show();
billingManager.Initialize(main.processBA, "BillingManager3", billingLicenseKey);
main.mostCurrent._rewardedad.Initialize(main.mostCurrent.activityBA, "BillingManager3");
main.mostCurrent._adrequestbuilder.Initialize();
main.mostCurrent._adrequestbuilder.NonPersonalizedAds();
main.mostCurrent._doubletaptoclose._initialize(main.processBA, "Press Back again for exit", main.getObject(), "BeforeClose", 2, 1000);
continue;

case 1:
//skip the request when both location permissions are already granted
this.state = 4;
if (main.mostCurrent._permissions.Check("android.permission.ACCESS_FINE_LOCATION")
        && main.mostCurrent._permissions.Check("android.permission.ACCESS_COARSE_LOCATION")) {
continue;
}
// At least one location permission is missing, so go to the request state.
this.state = 3;
continue;

// Requests both permissions and waits for a permission result. State 17 stores the values, sleeps
// once and carries on to state 4 whether or not access was granted.
case 3:
this.state = 4;
main.mostCurrent._permissions.CheckAndRequest(main.processBA, "android.permission.ACCESS_FINE_LOCATION");
main.mostCurrent._permissions.CheckAndRequest(main.processBA, "android.permission.ACCESS_COARSE_LOCATION");
Common.WaitFor("activity_permissionresult", main.processBA, this, null);
this.state = 17;
return;

// Loads the home layout and adds the Settings and Help menu items. The toolbar title and each
// button label are built with the shared CSBuilder, which Initialize resets every time. Each
// button holds a 100-dip image, a size-22 heading and, after Pop, a dark-gray size-14 subtitle.
case 4:
this.state = 5;
main.mostCurrent._activity.LoadLayout("home", main.mostCurrent.activityBA);
main.mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_settings").getObject()), "Settings", (Bitmap) Common.Null, false);
main.mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_help").getObject()), "Help", (Bitmap) Common.Null, false);
main.mostCurrent._toolbar.InitMenuListener();
main.mostCurrent._toolbar.setLogoBitmap(Common.LoadBitmapResize(File.getDirAssets(), "logo1.png", Common.DipToCurrent(65), Common.DipToCurrent(65), true).getObject());
main.mostCurrent._toolbar.setTitle(BA.ObjectToCharSequence(main.mostCurrent._csbuilder.Initialize().Size(21).Append(BA.ObjectToCharSequence("   " + BA.ObjectToString(main.mostCurrent._starter._localizer._gettext("main_title")))).PopAll().getObject()));
main.mostCurrent._button1.setText(BA.ObjectToCharSequence(main.mostCurrent._csbuilder.Initialize()
        .Image(Common.LoadBitmap(File.getDirAssets(), "partnershipnew.png").getObject(), Common.DipToCurrent(100), Common.DipToCurrent(100), true)
        .Append(BA.ObjectToCharSequence("\n")).Size(22)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button1_1").getObject()))
        .Pop().Append(BA.ObjectToCharSequence("\n")).Color(Colors.DarkGray).Size(14)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button1_2").getObject()))
        .PopAll().getObject()));
main.mostCurrent._button2.setText(BA.ObjectToCharSequence(main.mostCurrent._csbuilder.Initialize()
        .Image(Common.LoadBitmap(File.getDirAssets(), "mapnew.png").getObject(), Common.DipToCurrent(100), Common.DipToCurrent(100), true)
        .Append(BA.ObjectToCharSequence("\n")).Size(22)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button2_1").getObject()))
        .Pop().Append(BA.ObjectToCharSequence("\n")).Color(Colors.DarkGray).Size(14)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button2_2").getObject()))
        .PopAll().getObject()));
main.mostCurrent._button3.setText(BA.ObjectToCharSequence(main.mostCurrent._csbuilder.Initialize()
        .Image(Common.LoadBitmap(File.getDirAssets(), "markernew.png").getObject(), Common.DipToCurrent(100), Common.DipToCurrent(100), true)
        .Append(BA.ObjectToCharSequence("\n")).Size(22)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button3_1").getObject()))
        .Pop().Append(BA.ObjectToCharSequence("\n")).Color(Colors.DarkGray).Size(14)
        .Append(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("main_button3_2").getObject()))
        .PopAll().getObject()));
continue;

// With no stored login, go to Google sign-in in state 7; otherwise skip to device registration.
case 5:
this.state = 8;
if (main.mostCurrent._preferences.GetString2("login", "").equals("")) {
this.state = 7;
}
continue;

// Signs in with Google and waits for auth_signedin. State 19 stores the user's uid as login and
// display name as name, then continues to state 8.
case 7:
this.state = 8;
_firebase = new FirebaseAuthWrapper();
_firebase.Initialize(main.processBA, "Auth");
_firebase.SignInWithGoogle(main.processBA);
Common.WaitFor("auth_signedin", main.processBA, this, null);
this.state = 19;
return;

// Locale.getDefault's string, such as en_US, is sent as lang. The starter runs the batch later
// with the tag Device, and this state machine does not wait for it. The screen field is height and
// width joined with no separator, so 1920 and 1080 give 19201080.
case 8:
this.state = 9;
_jo = new JavaObject();
_language = BA.ObjectToString(_jo.InitializeStatic("java.util.Locale").RunMethod("getDefault", (Object[]) Common.Null));
Common.CallSubDelayed3(main.processBA, main.mostCurrent._starter.getObject(), "ExecuteRemoteQuery",
        "UPDATE `devices` SET `status` = IF(`status` > now(), `status`, '');SELECT `status` FROM `devices` WHERE `login`='"
        + escapeSql(main.mostCurrent._preferences.GetString("login"))
        + "';SELECT `version` FROM `version` WHERE `type`=2;INSERT INTO `devices` (login,name,firstvisit,lastvisit,screen,lang,android,version) VALUES ('"
        + escapeSql(main.mostCurrent._preferences.GetString("login")) + "','" + escapeSql(main.mostCurrent._preferences.GetString("name"))
        + "',NOW(),NOW(),'" + BA.NumberToString(main.mostCurrent._activity.getHeight()) + "" + BA.NumberToString(main.mostCurrent._activity.getWidth())
        + "','" + _language + "','" + BA.NumberToString(main.phone.getSdkVersion())
        + "'," + BA.NumberToString(B4AApplication.getVersionCode()) + ") ON DUPLICATE KEY UPDATE name='" + escapeSql(main.mostCurrent._preferences.GetString("name"))
        + "', lastvisit=NOW(), screen='" + BA.NumberToString(main.mostCurrent._activity.getHeight()) + "" + BA.NumberToString(main.mostCurrent._activity.getWidth())
        + "', lang='" + _language + "', android='" + BA.NumberToString(main.phone.getSdkVersion()) + "', version="
        + BA.NumberToString(B4AApplication.getVersionCode()), "Device");
continue;

// The overlay window opens only when the SOSbutton preference is true and overlay permission is
// allowed.
case 9:
this.state = 12;
if (main.mostCurrent._preferences.GetBoolean("SOSbutton") && main.mostCurrent._starter._overlaypermission.IsAllowed(main.processBA)) {
this.state = 11;
}
continue;

case 11:
this.state = 12;
main.mostCurrent._starter._overlaywindow.Open();
continue;

// Sleep(0) lets queued messages run once before the preference check; it resumes in state 20,
// which routes to 13.
case 12:
this.state = 13;
Common.Sleep(main.mostCurrent.activityBA, this, 0);
this.state = 20;
return;

case 13:
//open the settings when any required preference is missing
this.state = 16;
if (!main.mostCurrent._preferences.GetString2("name", "").equals("")
        && !main.mostCurrent._preferences.GetString2("phone", "").equals("")
        && !main.mostCurrent._preferences.GetString2("tipauto", "").equals("")
        && !main.mostCurrent._preferences.GetString2("lang", "").equals("")) {
continue;
}
this.state = 15;
continue;

case 15:
this.state = 16;
Common.StartActivity(main.processBA, main.mostCurrent._settings.getObject());
continue;

// Final state: starts the messaging service and ends the machine.
case 16:
this.state = -1;
Common.StartService(main.processBA, main.mostCurrent._firebasemessaging.getObject());
continue;

// Resumed by the permission wait; result holds the permission name and its granted flag.
case 17:
this.state = 4;
_permission = (String) result[0];
_result = (Boolean) result[1];
Common.Sleep(main.mostCurrent.activityBA, this, 0);
this.state = 18;
return;

case 18:
this.state = 4;
continue;

// Resumed by the sign-in wait; later starts read login and name back from preferences.
case 19:
this.state = 8;
_user = (FirebaseAuthWrapper.FirebaseUserWrapper) result[0];
main.mostCurrent._preferences.SetString("login", _user.getUid());
main.mostCurrent._preferences.SetString("name", _user.getDisplayName());
continue;

case 20:
this.state = 13;
continue;

default:
continue;
            }
        }
    }
}
/**
 * No body; the startup machine reads this event's values in state 17.
 */
public static void  _activity_permissionresult(String _permission,boolean _result) throws Exception{
}
public static void  _auth_signedin(FirebaseAuthWrapper.FirebaseUserWrapper _user) throws Exception{
}
/**
 * Back is always consumed and passed to the double-tap helper, which closes the app on a second
 * press. Other keys return false and get default handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode == KeyEvent.KEYCODE_BACK) { 
mostCurrent._doubletaptoclose._taptoclose();
return true;
 }
return false;
}
/**
 * Releases the keep-alive lock taken in _activity_resume, so it is held only while the screen is
 * in front.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._wakestate.ReleaseKeepAlive();
return "";
}
/**
 * Acts on each distinct Notification_Tag only once. A tag of newpoint runs the same flow as the
 * third button; any other tag is shown as text in a dialog titled main_pm. For example, tag hello
 * is shown on the first resume, and a second resume with the same intent does nothing.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._wakestate.KeepAlive(processBA, true);
IntentWrapper _in = mostCurrent._activity.GetStartingIntent();
if (_in.HasExtra("Notification_Tag") && !_in.GetExtra("Notification_Tag").equals(_notification_tag)) { 
_notification_tag = BA.ObjectToString(_in.GetExtra("Notification_Tag"));
if (_notification_tag.equals("newpoint")) { 
_button3_click();
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence("\n" + _notification_tag + "\n"), BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("main_pm").getObject()), processBA);
 };
 };
return "";
}
/**
 * With billing available, the owned products are queried next; otherwise a fixed toast asks the
 * user to report the problem.
 */
public static String  _billingmanager3_billingsupported(boolean _supported,String _details) throws Exception{
if (_supported) { 
billingManager.GetOwnedProducts(processBA);
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Возможно ваш аккаунт не имеет доступа к службам подписок Google. Пожалуйста сообщите об этой ошибке разработчику программы."), true);
 };
return "";
}
/**
 * Fired by the rewarded ad through the shared prefix. It hides the progress dialog that
 * _button1_click showed while loading.
 */
public static String  _billingmanager3_failedtoreceivead(String _reason) throws Exception{
Common.ProgressDialogHide();
Common.ToastMessageShow(BA.ObjectToCharSequence("Failed: " + _reason), true);
return "";
}
/**
 * Any owned product counts. It sets pendingstatus and the same fixed statusdate as a completed
 * purchase, while a failed or empty query leaves both untouched.
 */
public static String  _billingmanager3_ownedproducts(boolean _success,Map _products) throws Exception{
if (_success && _products.getSize() > 0) { 
mostCurrent._starter._pendingstatus = true;
mostCurrent._starter._statusdate = 4102444799000L;
 };
return "";
}
/**
 * Consumes the purchase so it can be bought again, and marks status locally right away. The
 * developer payload is inserted as the INTERVAL expression, so it must be text such as 3 MONTH.
 * The batch then reads the server status back.
 */
public static String  _billingmanager3_purchasecompleted(boolean _success,BillingManager3.Prchase _product) throws Exception{
if (_success) { 
billingManager.ConsumeProduct(processBA, _product);
mostCurrent._starter._hasstatus = true;
mostCurrent._starter._statusdate = 4102444799000L;
Common.CallSubDelayed3(processBA, mostCurrent._starter.getObject(), "ExecuteRemoteQuery",
        "UPDATE `devices` SET `status`=DATE_ADD(NOW(), INTERVAL " + _product.getDeveloperPayload()
        + ") WHERE `login`='" + escapeSql(mostCurrent._preferences.GetString("login"))
        + "';SELECT `status` FROM `devices` WHERE `login`='" + escapeSql(mostCurrent._preferences.GetString("login")) + "'",
        "");
 };
return "";
}
/**
 * The ad has loaded: hide the waiting dialog and show the ad.
 */
public static String  _billingmanager3_receivead() throws Exception{
Common.ProgressDialogHide();
mostCurrent._rewardedad.Show();
return "";
}
/**
 * A watched ad opens the map in drivers mode, the same result as the subscribed path of
 * _button1_click.
 */
public static String  _billingmanager3_rewarded(Object _reward) throws Exception{
mostCurrent._starter._mapmode = "drivers";
Common.StartActivity(processBA, mostCurrent._map.getObject());
return "";
}
/**
 * Turned-off GPS leads to a toast and the location settings. Without status or pending status, a
 * modal dialog offers an ad (positive) or a 3-month purchase (negative); cancel does nothing.
 * Otherwise the map opens in drivers mode.
 */
public static String  _button1_click() throws Exception{
GPS _gps = new GPS();
_gps.Initialize("");
if (!_gps.getGPSEnabled()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("main_toast").getObject()), true);
Common.StartActivity(processBA, _gps.getLocationSettingsIntent());
 }else {
if (!mostCurrent._starter._hasstatus && !mostCurrent._starter._pendingstatus) { 
int _r = Common.Msgbox2(BA.ObjectToCharSequence("\n" + BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_message1")) + "\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()),
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_showad")), "",
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_subscription3")),
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
if (_r == DialogResponse.POSITIVE) { 
mostCurrent._rewardedad.LoadAdWithBuilder("", mostCurrent._adrequestbuilder);
Common.ProgressDialogShow2(mostCurrent.activityBA, BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("").getObject()), false);
return "";
 }
if (_r == DialogResponse.NEGATIVE) { 
billingManager.RequestPayment(processBA, "", "inapp", "3 MONTH");
 }
return "";
 }
//warn when less than 3 days of the subscription are left
if (mostCurrent._starter._statusdate - DateTime.getNow() < 86400000L * 3L) { 
Common.Msgbox2(BA.ObjectToCharSequence("\nУ вас осталось меньше 3 дней до окончания подписки.\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()), "", "", "",
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
 };
mostCurrent._starter._mapmode = "drivers";
Common.StartActivity(processBA, mostCurrent._map.getObject());
 };
return "";
}
/**
 * Same structure as _button1_click, but both dialog buttons request payment, for 3 or 6 months.
 * The map opens in points mode.
 */
public static String  _button2_click() throws Exception{
GPS _gps = new GPS();
_gps.Initialize("");
if (!_gps.getGPSEnabled()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("main_toast").getObject()), true);
Common.StartActivity(processBA, _gps.getLocationSettingsIntent());
 }else {
if (!mostCurrent._starter._hasstatus && !mostCurrent._starter._pendingstatus) { 
int _r = Common.Msgbox2(BA.ObjectToCharSequence("\n" + BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_message2")) + "\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()),
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_subscription3")), "",
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_subscription6")),
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
if (_r == DialogResponse.POSITIVE) { 
billingManager.RequestPayment(processBA, "", "inapp", "3 MONTH");
return "";
 }
if (_r == DialogResponse.NEGATIVE) { 
billingManager.RequestPayment(processBA, "", "inapp", "6 MONTH");
 }
return "";
 }
//warn when less than 3 days of the subscription are left
if (mostCurrent._starter._statusdate - DateTime.getNow() < 86400000L * 3L) { 
Common.Msgbox2(BA.ObjectToCharSequence("\nУ вас осталось меньше 3 дней до окончания подписки.\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()), "", "", "",
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
 };
mostCurrent._starter._mapmode = "points";
Common.StartActivity(processBA, mostCurrent._map.getObject());
 };
return "";
}
/**
 * Same as _button2_click apart from the newpoint map mode. _activity_resume also calls it for
 * newpoint notifications, so changes here affect that path too.
 */
public static String  _button3_click() throws Exception{
GPS _gps = new GPS();
_gps.Initialize("");
if (!_gps.getGPSEnabled()) { 
Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("main_toast").getObject()), true);
Common.StartActivity(processBA, _gps.getLocationSettingsIntent());
 }else {
if (!mostCurrent._starter._hasstatus && !mostCurrent._starter._pendingstatus) { 
int _r = Common.Msgbox2(BA.ObjectToCharSequence("\n" + BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_message2")) + "\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()),
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_subscription3")), "",
        BA.ObjectToString(mostCurrent._starter._localizer._gettext("ad_subscription6")),
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
if (_r == DialogResponse.POSITIVE) { 
billingManager.RequestPayment(processBA, "", "inapp", "3 MONTH");
return "";
 }
if (_r == DialogResponse.NEGATIVE) { 
billingManager.RequestPayment(processBA, "", "inapp", "6 MONTH");
 }
return "";
 }
//warn when less than 3 days of the subscription are left
if (mostCurrent._starter._statusdate - DateTime.getNow() < 86400000L * 3L) { 
Common.Msgbox2(BA.ObjectToCharSequence("\nУ вас осталось меньше 3 дней до окончания подписки.\n"),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("ad_title").getObject()), "", "", "",
        Common.LoadBitmap(File.getDirAssets(), "paid.png").getObject(), mostCurrent.activityBA);
 };
mostCurrent._starter._mapmode = "newpoint";
Common.StartActivity(processBA, mostCurrent._map.getObject());
 };
return "";
}
/**
 * Runs from afterFirstLayout for every new instance, so each instance gets fresh wrappers. The
 * static phone is replaced as well.
 */
public static String  _globals() throws Exception{
mostCurrent._doubletaptoclose = new doubletaptoclose();
mostCurrent._toolbar = new ACToolbarLightWrapper();
phone = new Phone();
mostCurrent._wakestate = new Phone.PhoneWakeState();
mostCurrent._csbuilder = new CSBuilder();
mostCurrent._preferences = new PreferenceManagerWrapper();
mostCurrent._permissions = new RuntimePermissions();
mostCurrent._rewardedad = new AdViewWrapper.RewardedVideoAdWrapper();
mostCurrent._adrequestbuilder = new AdViewWrapper.AdRequestBuilderWrapper();
mostCurrent._loadingpanel = new PanelWrapper();
mostCurrent._home_panel = new PanelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._button3 = new ButtonWrapper();
return "";
}
/**
 * The lang preference is a numeric string used as an index into settings' language codes, parsed
 * as a double and then truncated. The default 0 picks the first code, and 2.0 gives index 2.
 * Non-numeric text or an out-of-range index throws. The batch also deletes users_map rows older
 * than one hour and devices not seen for 48 hours.
 */
public static String  _help_click() throws Exception{
Common.CallSubDelayed3(processBA, mostCurrent._starter.getObject(), "ExecuteRemoteQuery",
        "SELECT text FROM `help` WHERE `lang`='"
        + mostCurrent._settings._languagecodes[(int) Double.parseDouble(mostCurrent._preferences.GetString2("lang", "0"))]
        + "';DELETE FROM `users_map` WHERE `date` < SUBTIME(now(), '1:0:0');DELETE FROM `devices` WHERE `lastvisit` < SUBTIME(now(), '48:0:0')",
        "Help");
return "";
}
/**
 * Starts the help state machine with the query rows. It runs until the dialog wait and resumes
 * with the chosen button.
 */
public static void  _help_show(List _result) throws Exception{
ResumableSub_Help_Show rsub = new ResumableSub_Help_Show(null,_result);
rsub.resume(processBA, null);
}
/**
 * With no rows, or an activity that is not initialized, it shows help_error. Otherwise the first
 * row's text is used as a localizer key in an async dialog titled with help and the version code.
 * State 11 stores the button, a positive answer opens a custom-scheme VIEW intent, and every
 * answered dialog sets the help preference to true.
 */
public static class ResumableSub_Help_Show extends BA.ResumableSub {
public ResumableSub_Help_Show(main parent,List _result) {
this.parent = parent;
this._result = _result;
}
main parent;
List _result;
Map _m = null;
int _r = 0;
IntentWrapper _nintent = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
//if
this.state = 9;
if (_result.getSize() > 0 && main.mostCurrent._activity.IsInitialized()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _result.Get(0));
Common.Msgbox2Async(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext(BA.ObjectToString(_m.Get("text"))).getObject()),
        BA.ObjectToCharSequence(BA.ObjectToString(main.mostCurrent._starter._localizer._gettext("main_help")) + " ("
        + BA.NumberToString(B4AApplication.getVersionCode()) + ")"),
        BA.ObjectToString(main.mostCurrent._starter._localizer._gettext("help_zello")), "",
        BA.ObjectToString(main.mostCurrent._starter._localizer._gettext("cancel")),
        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
        main.processBA, true);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 11;
return;

case 4:
//if
this.state = 7;
if (_r == DialogResponse.POSITIVE) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
_nintent = new IntentWrapper();
_nintent.Initialize("android.intent.action.VIEW", "zello://Точкиинтереса?add_channel");
Common.StartActivity(main.processBA, _nintent.getObject());
continue;

case 7:
this.state = 10;
main.mostCurrent._preferences.SetBoolean("help", true);
continue;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence(main.mostCurrent._starter._localizer._gettext("help_error").getObject()), false);
continue;

case 10:
this.state = -1;
continue;

case 11:
this.state = 4;
_r = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * No body; the help machine gets the button through its wait in state 11.
 */
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Click handler for the overlay panel, which _loading_show creates with event name Loading.
 */
public static String  _loading_click() throws Exception{
return "";
}
/**
 * Removes the overlay only when it was created, so calling it before _loading_show does nothing.
 */
public static String  _loading_close() throws Exception{
if (mostCurrent._loadingpanel.IsInitialized()) { 
mostCurrent._loadingpanel.RemoveView();};
return "";
}
/**
 * Covers the whole activity with black at alpha 160, raised by 8 dip. The indicator is 150 × 150
 * raw pixels placed at mid-screen minus 75 and 70, and a centered label sits 70 pixels below
 * mid-screen, spanning 25% to 75% of the width. The indicator is view 0 and the label view 1, an
 * order that _loading_text relies on.
 */
public static String  _loading_show() throws Exception{
mostCurrent._loadingpanel.Initialize(mostCurrent.activityBA, "Loading");
mostCurrent._loadingpanel.setElevation(Common.DipToCurrent(8));
mostCurrent._loadingpanel.setColor(Colors.ARGB(160, 0, 0, 0));
AVLoadingIndicatorViewWrapper _indicator = new AVLoadingIndicatorViewWrapper();
_indicator.Initialize(processBA, 0);
_indicator.setIndicatorId(22);
_indicator.setIndicatorColor(Colors.White);
mostCurrent._loadingpanel.AddView(_indicator.getObject(),
        Common.PerXToCurrent(50.0F, mostCurrent.activityBA) - 75,
        Common.PerYToCurrent(50.0F, mostCurrent.activityBA) - 70, 150, 150);
LabelWrapper _l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA, "");
_l.setTextColor(Colors.White);
_l.setTextSize(20.0F);
_l.setGravity(Gravity.CENTER);
mostCurrent._loadingpanel.AddView(_l.getObject(),
        Common.PerXToCurrent(25.0F, mostCurrent.activityBA),
        Common.PerYToCurrent(50.0F, mostCurrent.activityBA) + 70,
        Common.PerXToCurrent(50.0F, mostCurrent.activityBA), 200);
mostCurrent._activity.AddView(mostCurrent._loadingpanel.getObject(), 0, 0,
        Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
        Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
return "";
}
/**
 * Must run after _loading_show, because it takes child 1 as the label. It also darkens the overlay
 * to alpha 160 → 190.
 */
public static String  _loading_text(String _text) throws Exception{
mostCurrent._loadingpanel.setColor(Colors.ARGB(190, 0, 0, 0));
LabelWrapper _l = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) mostCurrent._loadingpanel.GetView(1).getObject());
_l.setText(BA.ObjectToCharSequence(_text));
return "";
}
/**
 * Calls each module's process-globals sub once, with this class second. Any exception becomes a
 * RuntimeException, and the guard flag is already set by then.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            anywheresoftware.b4a.samples.httputils2.httputils2service._process_globals();
            _process_globals();
            map._process_globals();
            pointwindow._process_globals();
            settings._process_globals();
            sos._process_globals();
            starter._process_globals();
            firebasemessaging._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
// Decodes an obfuscated string by XOR-ing it with the package name, version name, version code and a seed.
public static String decodeString(byte[] data, int seed) throws Exception {
    // Derived only from the caller's seed by integer division and an offset; it becomes the fourth
    // key part.
    int mixedSeed = seed / 6 + 78224;
    // The first three parts are read once per process. The version code is cast to a single byte,
    // so only its low 8 bits are used.
    if (keyParts == null) {
        keyParts = new byte[4][];
        keyParts[0] = BA.packageName.getBytes("UTF8");
        keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                .getBytes("UTF8");
        if (keyParts[1].length == 0) {
            keyParts[1] = "".getBytes("UTF8");
        }
        keyParts[2] = new byte[] {(byte) BA.applicationContext.getPackageManager()
                .getPackageInfo(BA.packageName, 0).versionCode};
    }
    // Big-endian bytes of mixedSeed, rebuilt on every call because the seed differs between calls.
    keyParts[3] = new byte[] {(byte) (mixedSeed >>> 24), (byte) (mixedSeed >>> 16), (byte) (mixedSeed >>> 8), (byte) mixedSeed};
    // Each part is cycled over the data with index modulo part length. The caller's array is
    // changed in place, and XOR-ing the result again with the same parts restores the input.
    for (int part = 0; part < 4; part++) {
        try {
            for (int index = 0; index < data.length; index++) {
                data[index] ^= keyParts[part][index % keyParts[part].length];
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    return new String(data, "UTF8");
}
/**
 * Reached once per process through initializeProcessGlobals; it sets the billing key, billing
 * manager, notification tag and phone.
 */
public static String  _process_globals() throws Exception{
billingLicenseKey = decodeString(new byte[] {}, 51721);
billingManager = new BillingManager3();
_notification_tag = "";
phone = new Phone();
return "";
}
/**
 * On API 23 and later it calls the two methods at the end of this class by name through
 * JavaObject. This works only if the context object is a main instance. Any failure is recorded
 * and logged rather than thrown.
 */
public static String  _request_ignore_battery_optimizations() throws Exception{
if (phone.getSdkVersion() >= 23) { 
try {
JavaObject _jo = new JavaObject();
_jo.InitializeContext(processBA);
if (!BA.ObjectToBoolean(_jo.RunMethod("isIgnoringBatteryOptimizations", (Object[]) Common.Null))) { 
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("ShowPermissionDialog", (Object[]) Common.Null);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.LogImpl("", "ShowPermissionDialog False", 0);
 };
 };
return "";
}
public static String  _settings_click() throws Exception{
Common.StartActivity(processBA, mostCurrent._settings.getObject());
return "";
}
/**
 * A modal dialog offers the store page. Accepting opens it and exits the app, while cancel just
 * returns.
 */
public static String  _versionupdate(String _version) throws Exception{
Common.LogImpl("", _version, 0);
int _r = Common.Msgbox2(BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("main_update").getObject()),
        BA.ObjectToCharSequence(mostCurrent._starter._localizer._gettext("Update is available").getObject()),
        "Google Play", "", BA.ObjectToString(mostCurrent._starter._localizer._gettext("cancel")),
        (Bitmap) Common.Null, mostCurrent.activityBA);
if (_r == DialogResponse.POSITIVE) { 
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.VIEW", "https://play.google.com/store/apps/details?id=my.pointsofinterest2");
Common.StartActivity(processBA, _i.getObject());
Common.ExitApplication();
 };
return "";
}
/**
 * Called by name from _request_ignore_battery_optimizations; it reports whether this package is
 * exempt from battery optimization.
 */
public boolean isIgnoringBatteryOptimizations() {
    String packageName = getPackageName();
    return ((PowerManager) getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(packageName);
}
/**
 * An exempt app gets the general battery-optimization list. Otherwise the direct exemption request
 * is sent for this package through a package: URI.
 */
public void ShowPermissionDialog() {
    Intent intent = new Intent();
    String packageName = getPackageName();
    if (((PowerManager) getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(packageName)) {
        BA.LogInfo("isIgnoringBatteryOptimizations TRUE");
        intent.setAction("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS");
    } else {
        BA.LogInfo("isIgnoringBatteryOptimizations FALSE");
        intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
        intent.setData(Uri.parse("package:" + packageName));
    }
    startActivity(intent);
}
}
