/*
 * Stores login session, user identity and settings in one private SharedPreferences file through
 * typed getter and setter pairs. Every setter commits its single key right away, and clearCash
 * wipes the whole file. Each getter returns a fixed default for a missing key, so callers can tell
 * an unset value only by checking for that default.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.TrackingStatus;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.ArrayList;
import java.util.List;

public class MyPreferences {
    private String prefName="MyPreferences";
    private SharedPreferences prefs;
    public Context context;

    /**
     * Held only in memory and never written to the preferences file, so each new instance starts
     * with an empty list.
     */
    public List<TrackingStatus> trackingStatusAvailable=new ArrayList<TrackingStatus>();

    public MyPreferences(Context context) {
        this.context = context;
        // Every instance opens the same named file, so a value written through one instance is
        // read back by any other.
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }
    public int getUserType() {
        // Returns 0 when no user type has been saved.
        return prefs.getInt("usertype", 0);
    }


    public void setUserType( int value) {
        Editor edit = prefs.edit();
       edit.putInt("usertype", value);
        // commit writes to disk on the calling thread and returns whether it succeeded; that
        // result is dropped here and in every other setter.
        edit.commit();
    }

    public int getLanguage() {
        return prefs.getInt("lang", 0);
    }


    public void setLanguage( int value) {
        Editor edit = prefs.edit();
       edit.putInt("lang", value);
        edit.commit();
    }


    public boolean getisLanguageSelected() {
        return prefs.getBoolean("langselected",false);
    }


    public void setisLanguageSelected( boolean value) {
        Editor edit = prefs.edit();
        edit.putBoolean("langselected", value);
        edit.commit();
    }


    public boolean getisLogedin() {
        return prefs.getBoolean("logedin",false);
    }


    public void setisLogedin( boolean value) {
        Editor edit = prefs.edit();
        edit.putBoolean("logedin", value);
        edit.commit();
    }


    public String getAuthToken() {
        // Returns "notoken" rather than null when nothing is stored, so a missing token is
        // detected by comparing against that string.
        return prefs.getString("authtoken","notoken");
    }


    public void setAuthToken( String value) {
        Editor edit = prefs.edit();
        edit.putString("authtoken", value);
        edit.commit();
    }



    public boolean getRemMe() {
        return prefs.getBoolean("RememberMe",false);
    }


    public void setRemMe( boolean value) {
        Editor edit = prefs.edit();
        edit.putBoolean("RememberMe", value);
        edit.commit();
    }


    public void setUserName( String value) {
        Editor edit = prefs.edit();
        edit.putString("Username", value);
        edit.commit();
    }


    public String getUserName() {
        return prefs.getString("Username","");
    }


    public void setPassword( String value) {
        Editor edit = prefs.edit();
        edit.putString("Password", value);
        edit.commit();
    }


    public String getPassword() {
        return prefs.getString("Password","");
    }


    public void setProfilePicPath( String value) {
        Editor edit = prefs.edit();
        edit.putString("profilepic", value);
        edit.commit();
    }


    public String getProfilePicPath() {
        return prefs.getString("profilepic","");
    }


    public void setShipperId( int value) {
        Editor edit = prefs.edit();
        edit.putInt("shipperid", value);
        edit.commit();
    }


    public int getShipperId() {
        // Returns -1 when no shipper ID has been saved, which differs from the 0 default used by
        // the other int getters.
        return prefs.getInt("shipperid",-1);
    }

/**
 * Stored under "token", a key separate from "authtoken", with the same "notoken" default.
 */
public String getToken(){return  prefs.getString("token","notoken");}


 public  void setToken(String token){     Editor edit = prefs.edit();
     edit.putString("token", token);
     edit.commit();}

    /**
     * Reads the key "msgd" and, like the token getters, falls back to "notoken".
     */
    public String getmsg(){return  prefs.getString("msgd","notoken");}


    public  void setmsg(String token){     Editor edit = prefs.edit();
        edit.putString("msgd", token);
        edit.commit();}
    /**
     * Removes every key in the file, so each getter reverts to its default afterward, for example
     * false for getisLogedin and -1 for getShipperId.
     */
    public void clearCash() {
        Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
    }

}
