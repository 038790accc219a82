/*
 * Acts as the app's Android service and holds the state the other screens share: preferences,
 * localizer, location provider, a floating overlay button and the last remote query. Broadcasts
 * reach it through the nested receiver. Start requests pass through onStartCommand and handleStart
 * into _service_start, which connects the fused location provider once tracking is on and
 * permissions are granted. Each location fix goes to _flp_locationchanged, which posts SQL text to
 * a remote endpoint; replies land in _jobdone, which decompresses them, parses the JSON and routes
 * the result by job name to the map, point window or main screen. Failed jobs go to
 * _handleconnectionerror, and overlay touches run through _ow_touch and a 300 ms timer that
 * separates taps, double taps and drags.
 */
package my.pointsofinterest2;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Receives broadcasts and turns each one into a start of the starter service; the incoming
	 * intent, when present, is carried under the b4a_internal_intent extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
		}

	}
    /**
     * Set on every onCreate. The static handlers reach the sibling module instances (_map, _main,
     * _sos and others) through it, so they need the service to have been created first.
     */
    static starter mostCurrent;
	/**
	 * Created once per process. Later onCreate calls reuse it, so process globals, the event-sub
	 * table and ServiceHelper.init are set up only for the first instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the runtime; a recreated service skips this
        // block and keeps the existing static state.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "my.pointsofinterest2", "my.pointsofinterest2.starter");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Process globals are initialized by reflection on the package's main class; any
                // failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills the event-sub table that handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // Each instance gets its own helper, and processBA.service is pointed at the current
        // instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "my.pointsofinterest2.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // service_create, handled by _service_create below, is raised before any start request is
        // processed; runWaitForLayouts then releases work that was queued while layouts were
        // pending.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        ServiceHelper.StarterHelper.runWaitForLayouts();
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // The legacy callback forwards to onStartCommand with zero flags and start id, so both
        // paths share the same start logic.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// StarterHelper either runs handleStart now or returns false. In the false case the
    	// runnable below is queued; it raises service_create before starting and then removes
    	// itself from the wait list.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}})) {
			// the starter is not ready yet: create and start it once the layouts are done
			ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
					BA.LogInfo("** Service (starter) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // START_NOT_STICKY tells Android not to recreate the service after its process is killed
        // unless a new start request arrives.
        return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Calls service_start only if that sub was loaded into htSubs. When the sub declares a
     * parameter, it receives the start intent as wrapped by StarterHelper; otherwise it is called
     * with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        // Only logs. The static state in processBA and the fields below survive, so a later
        // onCreate reuses them.
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

    @Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Returning null means clients cannot bind; the service is driven only by start requests.
		return null;
	}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * _lastquery and _lastqueryname record the most recent query sent by either executor, so
 * _handleconnectionerror can resend it.
 */
public static String _lastquery = "";
public static String _lastqueryname = "";
public static int _retrycount = 0;
public static String _mapmode = "";
public static String _queryhashsalt = "";
/**
 * _hasstatus and _statusdate are filled from the Device reply in _jobdone.
 */
public static boolean _hasstatus = false;
public static boolean _pendingstatus = false;
public static long _statusdate = 0L;
public static anywheresoftware.b4a.randomaccessfile.CompressedStreams _compression = null;
public static my.pointsofinterest2.localizator _localizer = null;
public static de.amberhome.preferences.PreferenceManagerWrapper _preferences = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _permissions = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public static b4a.flm.overlaywdw.OverlayWindow _overlaywindow = null;
/**
 * Offsets from the overlay's top-left corner to the finger, captured on touch-down so that a drag
 * keeps the same grip point.
 */
public static int _dragoffsetx = 0;
public static int _dragoffsety = 0;
public static b4a.flm.overlaywdw.OverlayPermission _overlaypermission = null;
/**
 * Opens a 300 ms window on each single touch-down; _ow_tick closes it.
 */
public static anywheresoftware.b4a.objects.Timer _doubletaptimer = null;
/**
 * True when the overlay is in drag mode. It is read from the SOSmove setting on each single
 * touch-down.
 */
public static boolean _move_button = false;
public static uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper _locationprovider = null;
public static anywheresoftware.b4a.gps.LocationWrapper _lastlocation = null;
/**
 * Counts consecutive fixes that moved 5 m or less; it is reset by movement or when it reaches 50.
 */
public static int _unchangedcount = 0;
/**
 * Holds the job from the latest _executeremotequery2 call; each call replaces it.
 */
public static my.pointsofinterest2.httpjob _httpjob = null;
public my.pointsofinterest2.main _main = null;
public my.pointsofinterest2.map _map = null;
public my.pointsofinterest2.pointwindow _pointwindow = null;
public my.pointsofinterest2.settings _settings = null;
public my.pointsofinterest2.sos _sos = null;
public my.pointsofinterest2.firebasemessaging _firebasemessaging = null;
public my.pointsofinterest2.httputils2service _httputils2service2 = null;
/**
 * Sends the SQL text as a POST body and returns an empty string at once. The finished job is
 * handled by _jobdone, which dispatches on the given job name. The key parameter is the lowercase
 * hex MD5 of the UTF-8 bytes of _queryhashsalt followed by the query, so the same query always
 * yields the same key. The timeout is 3 seconds.
 */
public static String  _executeremotequery(String _query,String _jobname) throws Exception{
		_lastquery= _query;
_lastqueryname= _jobname;
anywheresoftware.b4a.keywords.Common.LogImpl("","" + (_jobname) + " -> " + (_query) + "",0);
httpjob _j = new httpjob();
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_j._initialize(processBA,_jobname,starter.getObject());
 // the key is the hex digest of the salt followed by the query
_j._poststring("http://app-host.example/app/sql2.php?key="+_bc.HexFromBytes(_md.GetMessageDigest(_bc.StringToBytes(_queryhashsalt+_query,"UTF-8"),"MD5")).toLowerCase(),_query);
_j._getrequest().setTimeout(3000);
return "";
}
/**
 * Works like _executeremotequery, but with a 1-second timeout, the job kept in _httpjob, and the
 * endpoint number picked by Rnd(2,5), which gives 2, 3 or 4. _lastqueryname becomes
 * ExecuteRemoteQuery2 instead of the job name. A failed job is therefore resent once through
 * _executeremotequery under that name, and if the resend also fails, _handleconnectionerror stops
 * the chain.
 */
public static String  _executeremotequery2(String _query,String _jobname) throws Exception{
		_lastquery= _query;
_lastqueryname= "ExecuteRemoteQuery2";
anywheresoftware.b4a.keywords.Common.LogImpl("","" + (_jobname) + " -> " + (_query) + "",0);
anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper _md = new anywheresoftware.b4a.agraham.encryption.CipherWrapper.MessageDigestWrapper();
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_httpjob = new my.pointsofinterest2.httpjob();
_httpjob._initialize(processBA,_jobname,starter.getObject());
_httpjob._poststring("http://app-host.example/app/sql"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd(2,5))+".php?key="+_bc.HexFromBytes(_md.GetMessageDigest(_bc.StringToBytes(_queryhashsalt+_query,"UTF-8"),"MD5")).toLowerCase(),_query);
_httpjob._getrequest().setTimeout(1000);
return "";
}
/**
 * Runs when the provider connects (event prefix flp). Priority 100 asks for high-accuracy fixes,
 * and the normal and fastest intervals are both 90000 ms, so updates arrive about every 90
 * seconds.
 */
public static String  _flp_connectionsuccess() throws Exception{
uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest _lr = null;
_lr = new uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest();
_lr.Initialize();
_lr.SetPriority(100);
_lr.SetInterval(90000);
_lr.SetFastestInterval(90000);
_locationprovider.RequestLocationUpdates(_lr.getObject());
return "";
}
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _location1) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
// Before movement is handled, an expired status is cleared: 3600000 ms times 24 is 86400000 ms,
// and times 48 is 172800000 ms. The preferences are reset only when the Status delete job succeeds
// in _jobdone, so until then every fix resends the clearing query and notification 20. status_time
// is parsed only when the icon matches, because && short-circuits.
anywheresoftware.b4a.keywords.Common.LogImpl("","LocationChanged ["+BA.NumberToString(_location1.getLatitude())+" "+BA.NumberToString(_location1.getLongitude())+"] ("+BA.NumberToString(_location1.DistanceTo(_lastlocation.getObject()))+")",0);
 // statuses 666, 777 and 778 expire after an hour, two days and one day
if ((_preferences.GetString("status_icon").equals("666") && anywheresoftware.b4a.keywords.Common.DateTime.getNow()>Double.parseDouble(_preferences.GetString("status_time"))+3600000) || (_preferences.GetString("status_icon").equals("777") && anywheresoftware.b4a.keywords.Common.DateTime.getNow()>Double.parseDouble(_preferences.GetString("status_time"))+3600000*24*2) || (_preferences.GetString("status_icon").equals("778") && anywheresoftware.b4a.keywords.Common.DateTime.getNow()>Double.parseDouble(_preferences.GetString("status_time"))+3600000*24)) { 
_executeremotequery2("UPDATE `users_map` SET `marker`='"+main.escapeSql(_preferences.GetString("country"))+"', `status`='' WHERE `login`='"+main.escapeSql(_preferences.GetString("login"))+"'","Status delete");
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon(BA.ObjectToString("icon"));
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence(_localizer._gettext("Tochkiinteresa").getObject()),BA.ObjectToCharSequence(_localizer._gettext("starter_message3").getObject()),"");
_n.Notify(20);
 };
// DistanceTo returns meters, so only a move of more than 5 m updates _lastlocation and the server
// row.
if (_location1.DistanceTo(_lastlocation.getObject())>5) { 
_unchangedcount = 0;
_lastlocation = _location1;
// Both branches upsert the user's row. With status icon 666, 777, 778 or 779 the update leaves
// marker untouched so the status marker stays; otherwise marker is reset to the country.
if (_preferences.GetString("status_icon").equals("666") || _preferences.GetString("status_icon").equals("777") || _preferences.GetString("status_icon").equals("778") || _preferences.GetString("status_icon").equals("779")) { 
_executeremotequery2("INSERT INTO users_map (login,lat,lon,name,phone,date,transport,marker) VALUES ('"+main.escapeSql(BA.ObjectToString(_preferences.GetString2("login","")))+"','"+BA.NumberToString(_location1.getLatitude())+"','"+BA.NumberToString(_location1.getLongitude())+"','"+main.escapeSql(_preferences.GetString("name"))+"','"+main.escapeSql(_preferences.GetString("phone"))+"',NOW(),'"+main.escapeSql(_preferences.GetString("tipauto"))+"','"+main.escapeSql(_preferences.GetString("country"))+"') ON DUPLICATE KEY UPDATE lat='"+BA.NumberToString(_location1.getLatitude())+"', lon='"+BA.NumberToString(_location1.getLongitude())+"', name='"+main.escapeSql(_preferences.GetString("name"))+"', phone='"+main.escapeSql(_preferences.GetString("phone"))+"', date=NOW(), transport='"+main.escapeSql(_preferences.GetString("tipauto"))+"'","Update location");
 }else {
_executeremotequery2("INSERT INTO users_map (login,lat,lon,name,phone,date,transport,marker) VALUES ('"+main.escapeSql(BA.ObjectToString(_preferences.GetString2("login","")))+"','"+BA.NumberToString(_location1.getLatitude())+"','"+BA.NumberToString(_location1.getLongitude())+"','"+main.escapeSql(_preferences.GetString("name"))+"','"+main.escapeSql(_preferences.GetString("phone"))+"',NOW(),'"+main.escapeSql(_preferences.GetString("tipauto"))+"','"+main.escapeSql(_preferences.GetString("country"))+"') ON DUPLICATE KEY UPDATE lat='"+BA.NumberToString(_location1.getLatitude())+"', lon='"+BA.NumberToString(_location1.getLongitude())+"', name='"+main.escapeSql(_preferences.GetString("name"))+"', phone='"+main.escapeSql(_preferences.GetString("phone"))+"', date=NOW(), transport='"+main.escapeSql(_preferences.GetString("tipauto"))+"', marker='"+main.escapeSql(_preferences.GetString("country"))+"'","Update location");
 };
 }else {
// Example: with fixes every 90 s, 50 still fixes take about 75 minutes before the reminder below.
_unchangedcount = _unchangedcount+1;
 };
 // remind the user after 50 updates without movement
if (_unchangedcount==50) { 
// The counter is reset first, so the reminder repeats only after another 50 still fixes;
// notification id 10 opens the main screen.
_unchangedcount = 0;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon(BA.ObjectToString("icon"));
_n.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_n.SetInfo2New(processBA,BA.ObjectToCharSequence(_localizer._gettext("main_title").getObject()),BA.ObjectToCharSequence(_localizer._gettext("tracker_message2").getObject()),BA.ObjectToCharSequence("newpoint"),mostCurrent._main.getObject());
_n.Notify(10);
 };
return "";
}
/**
 * Handles every finished job. On success, the body is copied into a byte buffer, gunzipped, logged
 * with its compressed and decompressed sizes, parsed as JSON and routed by job name. Names outside
 * the switch, such as Update location or ExecuteRemoteQuery2, are only released. Any exception in
 * that chain, and any unsuccessful job, goes to _handleconnectionerror. The job is released on
 * every path.
 */
public static String  _jobdone(my.pointsofinterest2.httpjob _job1) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _parser = null;
anywheresoftware.b4a.objects.collections.List _listaddress = null;
anywheresoftware.b4a.objects.collections.List _listaddress2 = null;
anywheresoftware.b4a.objects.collections.Map _md = null;
anywheresoftware.b4a.objects.collections.Map _md2 = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
String _decompressedtext = "";
String _dds = "";
byte[] _bytes = null;
if (_job1._success) { 
try { _out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// The buffer starts at one byte and grows as the response is copied in.
_out.InitializeToBytesArray(1);
anywheresoftware.b4a.keywords.Common.File.Copy2(_job1._getinputstream(), _out.getObject());
 // the response body is gzip-compressed JSON
_bytes = _compression.DecompressBytes(_out.ToBytesArray(),"gzip");
_decompressedtext = anywheresoftware.b4a.keywords.Common.BytesToString(_bytes,0,_bytes.length,"UTF8");
anywheresoftware.b4a.keywords.Common.LogImpl("",""+_job1._jobname+" <- ("+BA.NumberToString(_out.ToBytesArray().length)+"/"+BA.NumberToString(_bytes.length)+") "+_decompressedtext,0);
_parser = new anywheresoftware.b4a.objects.collections.JSONParser();
_parser.Initialize(_decompressedtext);
// Maps the job name to its position in this list, from 0 for Drivers map to 8 for Device; an
// unlisted name matches no case.
switch (BA.switchObjectToInt(_job1._jobname,"Drivers map","Points map","Point info","Insert point","Bad point","Status","Status delete","Help","Device")) {
case 0: {
_listaddress = _parser.NextArray();
// The list is stored on the map and also passed to Get_Drivers after the loading overlay closes.
mostCurrent._map._driverlist2 = _listaddress;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._map.getObject(),"Loading_Close");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._map.getObject(),"Get_Drivers",_listaddress);
 break; }
case 1: {
_listaddress = _parser.NextArray();
// Same pattern for points: stored as _filteredpoints, then passed to Get_Points.
mostCurrent._map._filteredpoints = _listaddress;
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._map.getObject(),"Loading_Close");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._map.getObject(),"Get_Points",_listaddress);
 break; }
case 2: {
// The first array element becomes the point window's data. The window opens only if the map screen
// is not paused; otherwise the data is just stored.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._map.getObject(),"Loading_Close");
_listaddress = _parser.NextArray();
mostCurrent._pointwindow._pointdata = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listaddress.Get(0))));
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._map.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._pointwindow.getObject());
 };
 break; }
case 3: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localizer._gettext("starter_message1").getObject()),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localizer._gettext("starter_message2").getObject()),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localizer._gettext("starter_message3").getObject()),anywheresoftware.b4a.keywords.Common.True);
 break; }
case 6: {
// A successful Status delete resets the local status: the icon takes the stored lang value and the
// text and time are cleared. The expiry test in _flp_locationchanged then no longer matches,
// unless lang equals one of its codes.
_preferences.SetString("status_icon",_preferences.GetString("lang"));
_preferences.SetString("status_text","");
_preferences.SetString("status_time","");
 break; }
case 7: {
_listaddress = _parser.NextArray();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"Help_Show",_listaddress);
 break; }
case 8: {
_listaddress2 = new anywheresoftware.b4a.objects.collections.List();
_listaddress2 = _parser.NextArray();
 // first entry holds the user's status, second one the current app version
_md = new anywheresoftware.b4a.objects.collections.Map();
_md = (anywheresoftware.b4a.objects.collections.Map)(_md.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listaddress2.Get((int) (0)))));
_md2 = new anywheresoftware.b4a.objects.collections.Map();
_md2 = (anywheresoftware.b4a.objects.collections.Map)(_md2.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_listaddress2.Get((int) (1)))));
// A non-empty status must contain a space, because the part before the first space is parsed as a
// date. Without a space, indexOf returns -1, substring throws, and the job is treated as a
// connection error.
if ((_md.Get((Object)("status"))).equals((Object)(""))== false) { 
// This sets the shared DateTime date format, which also affects any later DateTime parsing in the
// process.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd");
_dds = BA.ObjectToString(_md.Get((Object)("status")));
_hasstatus = anywheresoftware.b4a.keywords.Common.True;
_statusdate = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(_dds.substring((int) (0),_dds.indexOf(" ")));
 }else {
_hasstatus = anywheresoftware.b4a.keywords.Common.False;
 };
// If the server's version code is newer than the installed one, VersionUpdate is called on the
// main screen with that number.
if ((double)(BA.ObjectToNumber(_md2.Get((Object)("version")))) > anywheresoftware.b4a.keywords.Common.Application.getVersionCode()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"VersionUpdate",_md2.Get((Object)("version")));
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"Loading_Close");
 break; }
}
;
_out.Flush();
_out.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("","JSON Parse: False",anywheresoftware.b4a.keywords.Common.Colors.Red);
_handleconnectionerror(_job1._jobname);
 };
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("","Success: False",anywheresoftware.b4a.keywords.Common.Colors.Red);
_handleconnectionerror(_job1._jobname);
 };
_job1._release();
return "";
}
public static String  _ow_doubletap() throws Exception{
// Opens the SOS screen when a second touch-down falls inside the timer window.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,mostCurrent._sos.getObject());
return "";
}
public static String  _ow_tick() throws Exception{
// Fires 300 ms after the timer was enabled and closes the double-tap window.
_doubletaptimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Drives the overlay button from raw touch events. In normal mode, a press sends a down broadcast
 * and a release sends an up broadcast plus a 50 ms vibration, each with a stayHidden extra. In
 * move mode the window follows the finger and its final position is saved. Example: with the
 * window at x=100, a touch at raw x=130 gives offset 30, and dragging to raw x=200 places the
 * window at 170.
 */
public static String  _ow_touch(int _action,float _eventx,float _eventy,float _rawx,float _rawy) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _it = null;
anywheresoftware.b4a.phone.Phone.PhoneVibrate _p = null;
if (_action==android.view.MotionEvent.ACTION_DOWN) { 
 // a second touch while the timer runs counts as a double tap
if (_doubletaptimer.getEnabled()) { 
// A double tap does not restart the timer and does not update the drag offsets or _move_button.
_ow_doubletap();
 }else {
// Move mode is read from the settings module's preferences on each single press, and that value
// then governs the matching up and move events.
_move_button = mostCurrent._settings._preferences.GetBoolean("SOSmove");
if (anywheresoftware.b4a.keywords.Common.Not(_move_button)) { 
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("com.zello.ptt.down","");
_it.PutExtra("com.zello.stayHidden",anywheresoftware.b4a.keywords.Common.True);
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SendBroadcastIntent(_it.getObject());
 };
_doubletaptimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_dragoffsetx = (int) (_rawx-_overlaywindow.getX());
_dragoffsety = (int) (_rawy-_overlaywindow.getY());
 };
 }else if(_action==android.view.MotionEvent.ACTION_UP) { 
if (anywheresoftware.b4a.keywords.Common.Not(_move_button)) { 
_it = new anywheresoftware.b4a.objects.IntentWrapper();
_it.Initialize("com.zello.ptt.up","");
_it.PutExtra("com.zello.stayHidden",anywheresoftware.b4a.keywords.Common.True);
_phone = new anywheresoftware.b4a.phone.Phone();
_phone.SendBroadcastIntent(_it.getObject());
_p = new anywheresoftware.b4a.phone.Phone.PhoneVibrate();
_p.Vibrate(processBA,50);
 }else {
// Saves the top-left corner where the window ended, so _service_create restores it next time.
_preferences.SetInt("overlay_x",(int) (_rawx-_dragoffsetx));
_preferences.SetInt("overlay_y",(int) (_rawy-_dragoffsety));
 };
 }else if(_action==android.view.MotionEvent.ACTION_MOVE) { 
if (_move_button) { 
_overlaywindow.SetPosition((int) (_rawx-_dragoffsetx),(int) (_rawy-_dragoffsety));
 };
 };
return "";
}
/**
 * Gives each process global its starting value; the static fields keep these objects for the life
 * of the process.
 */
public static String  _process_globals() throws Exception{
_httpjob = new my.pointsofinterest2.httpjob();
_lastquery = "";
_lastqueryname = "";
_retrycount = 0;
_mapmode = "";
_queryhashsalt = main.decodeString(new byte[]{},236288);
_hasstatus = anywheresoftware.b4a.keywords.Common.False;
_pendingstatus = anywheresoftware.b4a.keywords.Common.False;
_statusdate = 0L;
_compression = new anywheresoftware.b4a.randomaccessfile.CompressedStreams();
_localizer = new my.pointsofinterest2.localizator();
_preferences = new de.amberhome.preferences.PreferenceManagerWrapper();
_permissions = new anywheresoftware.b4a.objects.RuntimePermissions();
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
_phone = new anywheresoftware.b4a.phone.Phone();
_overlaywindow = new b4a.flm.overlaywdw.OverlayWindow();
_dragoffsetx = 0;
_dragoffsety = 0;
_overlaypermission = new b4a.flm.overlaywdw.OverlayPermission();
_doubletaptimer = new anywheresoftware.b4a.objects.Timer();
_move_button = anywheresoftware.b4a.keywords.Common.False;
_locationprovider = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_lastlocation = new anywheresoftware.b4a.gps.LocationWrapper();
_unchangedcount = 0;
return "";
}
/**
 * Shows a connection message on both the map and main screens, then resends _lastquery under
 * _lastqueryname. The resend is skipped when the failed job was itself a resend, or when its
 * screen is paused: the map for the three map jobs, main for Device, and the point window for Bad
 * point. The query resent is whichever was sent last, which may belong to a later job than the one
 * that failed.
 */
public static String  _handleconnectionerror(String _jobname) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._map.getObject(),"Loading_Text","Internet connection problems");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._main.getObject(),"Loading_Text","Internet connection problems");
 // retry the last query unless the screen that asked for it is paused
if (anywheresoftware.b4a.keywords.Common.Not(_jobname.equals("ExecuteRemoteQuery2"))) { 
if (!(_jobname.equals("Drivers map") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._map.getObject()))) { 
if (!(_jobname.equals("Points map") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._map.getObject()))) { 
if (!(_jobname.equals("Point info") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._map.getObject()))) { 
if (!(_jobname.equals("Device") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._main.getObject()))) { 
if (!(_jobname.equals("Bad point") && anywheresoftware.b4a.keywords.Common.IsPaused(processBA,mostCurrent._pointwindow.getObject()))) { 
_executeremotequery(_lastquery,_lastqueryname);
 };
 };
 };
 };
 };
 };
return "";
}
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.DateTime.ListenToExternalTimeChanges(processBA);
_localizer._initialize(processBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"language.db");
// The lang preference, default 0, is an index into the settings module's language list. It is
// parsed as a number and truncated, and an index past the end of the list throws.
_localizer.setLanguage(mostCurrent._settings._languages[(int)(Double.parseDouble(_preferences.GetString2("lang","0")))]);
// The flp prefix routes provider events to _flp_connectionsuccess and _flp_locationchanged.
_locationprovider.Initialize(processBA,"flp");
_lastlocation.Initialize();
// The 96 dip square overlay starts at the saved position or at 70, 150 dip. Its ow prefix routes
// touches to _ow_touch; the timer shares that prefix, which is why its tick handler is _ow_tick.
_overlaywindow.Initialize(processBA,_preferences.GetInt2("overlay_x",anywheresoftware.b4a.keywords.Common.DipToCurrent(70)),_preferences.GetInt2("overlay_y",anywheresoftware.b4a.keywords.Common.DipToCurrent(150)),anywheresoftware.b4a.keywords.Common.DipToCurrent(96),anywheresoftware.b4a.keywords.Common.DipToCurrent(96),"ow");
_overlaywindow.getPanel().SetBackgroundImageNew(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sos.png",anywheresoftware.b4a.keywords.Common.DipToCurrent(96),anywheresoftware.b4a.keywords.Common.DipToCurrent(96),anywheresoftware.b4a.keywords.Common.True).getObject());
_doubletaptimer.Initialize(processBA,"ow",300);
_notification.Initialize();
_notification.setIcon(BA.ObjectToString("icon"));
// An ongoing, silent notification that opens the SOS screen; it also serves as the foreground
// notification below.
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.SetInfoNew(processBA,BA.ObjectToCharSequence(_localizer._gettext("Tochkiinteresa").getObject()),BA.ObjectToCharSequence(_localizer._gettext("sos_title").getObject()),mostCurrent._sos.getObject());
 // Android 8+ requires a foreground notification for a long running service
if (_phone.getSdkVersion()>=26) { 
// Uses notification id 1, separate from the ids 10 and 20 used by the reminders.
mostCurrent._service.StartForeground(1,_notification.getObject());
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Runs on each start. Tracking begins only when switch1 is on and the provider is not already
// connected, so repeated starts do not reconnect. Both location permissions must already be
// granted, because nothing here requests them; otherwise a toast is shown.
if (_preferences.GetBoolean("switch1") && anywheresoftware.b4a.keywords.Common.Not(_locationprovider.IsConnected())) { 
if (_permissions.Check("android.permission.ACCESS_FINE_LOCATION") && _permissions.Check("android.permission.ACCESS_COARSE_LOCATION")) { 
_locationprovider.Connect();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_localizer._gettext("tracker_message1").getObject()),anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
}
