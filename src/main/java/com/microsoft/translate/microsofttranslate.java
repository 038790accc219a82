/*
 * Sends text to a remote translation endpoint and reports the results to a caller-chosen object
 * through its "<event>_Translated" sub. _initialize stores the target object, event prefix and API
 * key and sets the base URL. _lang and _resetlang edit the shared target-language list. _translate
 * runs a resumable sub that builds a JSON body and adds one "to" parameter per language. It posts
 * the body and waits for jobdone, then parses the reply into a language-to-text map and passes
 * that map to _riseevent.
 */
package com.microsoft.translate;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;

public class microsofttranslate extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares it; the first innerInitialize fills it through loadHtSubs,
     * and later instances reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public Object _obj = null;
    public String _evnt = "";
    public String _api = "";
    public String _host = "";
    public Map _result = null;
    public List _langlist = null;
    public httputils2service _httputils2service = null;

    /**
     * A new BA is created only when this instance has none. Either branch then runs
     * _class_globals, which resets all fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.microsoft.translate.microsofttranslate");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", microsofttranslate.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 /**
  * _result and _langlist are new but not yet initialized here; _initialize initializes them before
  * use.
  */
 public String  _class_globals() throws Exception{
_obj = new Object();
_evnt = "";
_api = "";
_host = "";
_result = new Map();
_langlist = new List();
return "";
}
/**
 * Builds an 8-4-4-4-12 string for the X-ClientTraceId header. Each character comes from Rnd(0,15),
 * which in B4A gives 0 to 14, so digits are 0-9 or A-E, e.g. "3A07E1B2-5903-...".
 */
public String  _com_create_guid() throws Exception{
String _guid = "";
int _p = 0;
int _digit = 0;
_guid = "";
{
final int step1 = 1;
final int limit1 = 8;
_p = 1 ;
for (;_p <= limit1 ;_p = _p + step1 ) {
_digit = __c.Rnd(0,15);
switch (_digit) {
default: {
// Values 0 to 9 are appended as their decimal digit.
_guid = _guid+BA.NumberToString(_digit);
 break; }
case 10: {
_guid = _guid+"A";
 break; }
case 11: {
_guid = _guid+"B";
 break; }
case 12: {
_guid = _guid+"C";
 break; }
case 13: {
_guid = _guid+"D";
 break; }
case 14: {
_guid = _guid+"E";
 break; }
}
;
 }
};
_guid = _guid+"-";
{
final int step12 = 1;
final int limit12 = 4;
_p = 1 ;
for (;_p <= limit12 ;_p = _p + step12 ) {
// This group uses Rnd(0,10), so it holds decimal digits only.
_guid = _guid+BA.NumberToString(__c.Rnd(0,10));
 }
};
_guid = _guid+"-";
{
final int step18 = 1;
final int limit18 = 4;
_p = 1 ;
for (;_p <= limit18 ;_p = _p + step18 ) {
_digit = __c.Rnd(0,15);
switch (_digit) {
default: {
_guid = _guid+BA.NumberToString(_digit);
 break; }
case 10: {
_guid = _guid+"A";
 break; }
case 11: {
_guid = _guid+"B";
 break; }
case 12: {
_guid = _guid+"C";
 break; }
case 13: {
_guid = _guid+"D";
 break; }
case 14: {
_guid = _guid+"E";
 break; }
}
;
 }
};
_guid = _guid+"-";
{
final int step32 = 1;
final int limit32 = 4;
_p = 1 ;
for (;_p <= limit32 ;_p = _p + step32 ) {
_digit = __c.Rnd(0,15);
switch (_digit) {
default: {
_guid = _guid+BA.NumberToString(_digit);
 break; }
case 10: {
_guid = _guid+"A";
 break; }
case 11: {
_guid = _guid+"B";
 break; }
case 12: {
_guid = _guid+"C";
 break; }
case 13: {
_guid = _guid+"D";
 break; }
case 14: {
_guid = _guid+"E";
 break; }
}
;
 }
};
_guid = _guid+"-";
{
final int step46 = 1;
final int limit46 = 12;
_p = 1 ;
for (;_p <= limit46 ;_p = _p + step46 ) {
_digit = __c.Rnd(0,15);
switch (_digit) {
default: {
_guid = _guid+BA.NumberToString(_digit);
 break; }
case 10: {
_guid = _guid+"A";
 break; }
case 11: {
_guid = _guid+"B";
 break; }
case 12: {
_guid = _guid+"C";
 break; }
case 13: {
_guid = _guid+"D";
 break; }
case 14: {
_guid = _guid+"E";
 break; }
}
;
 }
};
return _guid;
}
/**
 * Must run before _lang or _translate, because it sets up the language list and the host they use.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _object,String _event,String _apikey) throws Exception{
// Runs first because it triggers _class_globals, which blanks the fields; assigning afterwards
// keeps the passed values.
innerInitialize(_ba);
_obj = _object;
_evnt = _event;
_api = _apikey;
// Both collections must be initialized before IndexOf, Add or Clear are called on them.
_result.Initialize();
_langlist.Initialize();
// The base URL already has a query string, so every later parameter is appended with "&".
_host = "https://api.cognitive.microsofttranslator.com/translate?api-version=3.0";
return "";
}
/**
 * Returns this so calls can be chained; a language already in the list is not added again.
 */
public microsofttranslate  _lang(String _lang1) throws Exception{
if (_langlist.IndexOf(_lang1)==-1) { 
_langlist.Add(_lang1);};
return microsofttranslate.this;
}
public String  _resetlang() throws Exception{
_langlist.Clear();
return "";
}
/**
 * Does nothing if the target has no matching sub; CallSubDelayed2 queues the call instead of
 * running it at once.
 */
public String  _riseevent(anywheresoftware.b4a.objects.collections.Map _r) throws Exception{
if (__c.SubExists(ba,_obj,_evnt+"_Translated")) { 
__c.CallSubDelayed2(ba,_obj,_evnt+"_Translated",_r);};
return "";
}
/**
 * Returns once the sub first suspends at WaitFor; results arrive later through the event.
 */
public void  _translate(String _txt) throws Exception{
ResumableSub_Translate rsub = new ResumableSub_Translate(this,_txt);
rsub.resume(ba, null);
}
/**
 * Fields keep the sub's local values across the suspension, and state selects the step to run on
 * each resume.
 */
public static class ResumableSub_Translate extends BA.ResumableSub {
public ResumableSub_Translate(com.microsoft.translate.microsofttranslate parent,String _txt) {
this.parent = parent;
this._txt = _txt;
}
com.microsoft.translate.microsofttranslate parent;
String _txt;
JSONParser.JSONGenerator _jgen = null;
String _source = "";
String _url = "";
httpjob _job = null;
String _item = "";
BA.IterableList langGroup;
int langIndex;
int langCount;
String _data = "";
JSONParser _parser = null;
List _root = null;
Map _map = null;
int _index = 0;

// State machine that suspends while the HTTP job runs and resumes on jobdone
@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_jgen = new JSONParser.JSONGenerator();
// The body is a one-element JSON array, e.g. text "Hello" gives [{"text":"Hello"}].
_jgen.Initialize(parent.__c.createMap(new Object[]{"text",_txt}));
_source = "["+parent.__c.SmartStringFormatter("",_jgen.ToString())+"]";
_job = new httpjob();
_job._initialize(ba,"",parent);
_url = parent._host;
if (true) break;

case 1:
this.state = 10;
// With no languages, "&to=en" is used; with fr and de, the URL ends "...3.0&to=fr&to=de".
if (parent._langlist.getSize()==0) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 10;
_url = _url+"&to=en";
 if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = 9;
langGroup = parent._langlist;
langIndex = 0;
langCount = langGroup.getSize();
this.state = 27;
if (true) break;

case 8:
this.state = 28;
// Each language adds its own "&to=" parameter to this call's URL; _host stays unchanged.
_url = _url+"&to="+_item;
 if (true) break;

case 9:
this.state = 10;
;
 if (true) break;

case 10:
this.state = 11;
_job._poststring(_url,_source);
_job._getrequest().SetContentType("application/json");
_job._getrequest().SetHeader("Ocp-Apim-Subscription-Key",parent._api);
// Each request gets a fresh trace id.
_job._getrequest().SetHeader("X-ClientTraceId",parent._com_create_guid());
_job._getrequest().SetHeader("Content-length",BA.NumberToString(_source.length()));
// Registers this sub for the job's jobdone and returns; resume is later called in state 29 with
// the finished job in result[0].
parent.__c.WaitFor("jobdone", ba, this, _job);
this.state = 29;
return;
case 29:
this.state = 11;
_job = (httpjob) result[0];
;
if (true) break;

case 11:
this.state = 26;
// A failed job skips parsing and the event and goes straight to release.
if (_job._success) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
_data = _job._getstring();
_parser = new JSONParser();
_map = new Map();
// A fresh map per reply, so a map already passed to an earlier event is not changed.
parent._result = new Map();
parent._result.Initialize();
_parser.Initialize(_data);
// The reply is a JSON array; only its first element, the answer for the single text sent, is read.
_root = _parser.NextArray();
_map.setObject((Map.MyMap)(_root.Get(0)));
if (true) break;

case 14:
this.state = 25;
if (_map.ContainsKey("translations")) { 
this.state = 16;
}if (true) break;

case 16:
this.state = 17;
// _root is reused to hold the translations list.
_root.setObject((java.util.List)(_map.Get("translations")));
if (true) break;

case 17:
this.state = 24;
indexStep = 1;
// An empty translations list runs no iterations, and the event still fires with an empty map.
indexLimit = _root.getSize()-1;
_index = 0 ;
this.state = 30;
if (true) break;

case 19:
this.state = 20;
_map.setObject((Map.MyMap)(_root.Get(_index)));
if (true) break;

case 20:
this.state = 23;
// Entries lacking either key are skipped.
if (_map.ContainsKey("text") && _map.ContainsKey("to")) { 
this.state = 22;
}if (true) break;

case 22:
this.state = 23;
// Keyed by target language code, so a repeated code keeps only its last text.
parent._result.Put(_map.Get("to"),_map.Get("text"));
 if (true) break;

case 23:
this.state = 31;
;
 if (true) break;

case 24:
this.state = 25;
// Passes the map made for this answer, holding only this call's translations.
parent._riseevent(parent._result);
 if (true) break;

case 25:
this.state = 26;
;
 if (true) break;

case 26:
this.state = -1;
// State 26 is reached on both success and failure, so the job is released either way.
_job._release();
;
if (true) return;
            // Walks langGroup, entering state 8 for each item and state 9 once all are done.
            case 27:
                this.state = 9;
                if (langIndex < langCount) {
                    this.state = 8;
                    _item = BA.ObjectToString(langGroup.Get(langIndex));
                }
                ;
                break;
            case 28:
                this.state = 27;
                langIndex++;
                ;
                break;
            case 30:
                this.state = 24;
                // General test for either step direction; with step 1 it reduces to _index <=
                // indexLimit.
                if (indexStep > 0 && _index <= indexLimit || indexStep < 0 && _index >= indexLimit) {
                    this.state = 19;
                }
                ;
                break;
            case 31:
                this.state = 30;
                _index = _index + indexStep;
                ;
                break;
            }
        }
    }
int indexStep;
int indexLimit;
}
/**
 * Left empty because WaitFor in ResumableSub_Translate takes the jobdone result.
 */
public void  _jobdone(httpjob _job) throws Exception{
}
@Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
