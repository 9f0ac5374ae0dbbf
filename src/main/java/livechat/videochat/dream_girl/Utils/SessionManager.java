/*
 * Persists a single package-time string in the private "Loginpref" preferences file and reads it
 * back wrapped in a map. The constructor opens the file and creates one editor that later writes
 * reuse. Each write commits straight away, so the value is on disk when add_packagetime returns.
 */
package livechat.videochat.dream_girl.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {
    public static final String KEY_ID="id";
    public static final String KEY_PACKAGETIME="packagetime";
    private static final String Pref_Name="Loginpref";
    private static final String IS_LOGIN="IsLoggedIn";
    SharedPreferences pref;
    Context context;
    SharedPreferences.Editor editor;
    public SessionManager(Context context)
    {
        this.context=context;
        pref=this.context.getSharedPreferences(Pref_Name,Context.MODE_PRIVATE);
        editor=pref.edit();

    }

    public void add_packagetime(String packagetime){
        editor.putString(KEY_PACKAGETIME,packagetime);
        // commit saves synchronously on the calling thread before it returns.
        editor.commit();
    }

    public HashMap<String,String> getPackageTimeDetails(){
        HashMap<String,String> user=new HashMap<String, String>();
        // A missing key reads as an empty string, so the returned map always holds exactly one
        // entry and is never empty.
        user.put(KEY_PACKAGETIME,pref.getString(KEY_PACKAGETIME,""));

        return user;
    }
}
