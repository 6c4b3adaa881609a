/*
 * Stores and reads single settings through SharedPreferences with static helpers. Most helpers use
 * the private file "ConnectPreferences" with a key supplied by the caller. The pairs for paths,
 * video data, album data, extension and bitmap use the default preferences file under fixed key
 * names instead. Each write goes through commit, which finishes writing to disk before returning,
 * so a call blocks the calling thread and its boolean result is dropped. Many helpers write into
 * the same file, so two helpers given one key share one value, and the getters differ mainly in
 * the default they return for a missing key.
 */
package video_player.lpinc.com.videoplayer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Holds no state; each call fetches its preferences object by name, and the framework hands back
 * the same cached instance for the same name.
 */
public class preferences {
    /**
     * Stores an int under the caller's key and logs the key and value at error level.
     * saveSelectedIndex, saveThumbnail, saveLength and the other int savers write the same way, so
     * only their matching getters' defaults differ.
     */
    public static void saveView(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Returns 1 for a key that was never stored.
     */
    public static int getView(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning the default.
        int ID = sharedPreferences.getInt(key, 1);
        return ID;
    }

    /**
     * String reader with an empty-string default; it pairs with saveToUserDefaults, which writes
     * without logging.
     */
    public static String getFromUserDefaults(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "");
        return cID;
    }

    /**
     * Shares the ConnectPreferences file with the int savers, so reusing a key here replaces an
     * int stored under it, and the int getters then fail on that key.
     */
    public static void saveToUserDefaults(Context context, String key, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, userId);
        editor.commit();
    }

    /**
     * Int writer that logs; read back with getSelectedIndex, which defaults to 0.
     */
    public static void saveSelectedIndex(Context context, String key, int value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Unlike getView, a missing key reads as 0 here.
     */
    public static int getSelectedIndex(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 0);
        return ID;
    }

    /**
     * Stores the value as one string; any structure inside it is left to the caller.
     */
    public static void saveMultiSelectedIndex(Context context, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getMultiSelectedIndex(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        // The default string is returned as it stands, without parsing, whenever the key is
        // missing.
        String ID = sharedPreferences.getString(key, "0:1:5");
        return ID;
    }

    public static void saveThumbnail(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 0, the same as getSelectedIndex and getInt.
     */
    public static int getThumbnail(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 0);
        return ID;
    }

    public static void saveLength(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 1, the same as getView.
     */
    public static int getLength(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 1);
        return ID;
    }

    public static void saveFileExtention(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 30.
     */
    public static int getFileExtention(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 30);
        return ID;
    }

    public static void saveResolution(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 40.
     */
    public static int getResolution(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 40);
        return ID;
    }

    public static void saveLocation(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 50.
     */
    public static int getLocation(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 50);
        return ID;
    }

    public static void saveSize(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 5.
     */
    public static int getSize(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 5);
        return ID;
    }

    public static void saveDuration(Context context, String key, int ID) {
        Log.e("Utils", "Saving:" + key + ":" + ID);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    /**
     * Missing key reads as 0.
     */
    public static int getDuration(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 0);
        return ID;
    }

    /**
     * String writer without logging; save_extention, saveInter_add and saveFB_InterAdd store the
     * same way into ConnectPreferences.
     */
    public static void saveSettings(Context context, String key, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, userId);
        editor.commit();
    }

    /**
     * A missing key gives "0", not the empty string that getFromUserDefaults returns.
     */
    public static String getSettings(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "0");
        return cID;
    }

    /**
     * Plain int pair without logging; getInt returns 0 for a missing key.
     */
    public static void saveInt(Context context, String key, int ID) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, ID);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        int ID = sharedPreferences.getInt(key, 0);
        return ID;
    }

    /**
     * Writes to the default preferences file under the fixed key PREF_PATHS, chaining edit, put
     * and commit. The Context only selects the package's default file.
     */
    public static void setPaths(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("PREF_PATHS", paths).commit();
    }

    /**
     * Returns an empty string until setPaths has stored something.
     */
    public static String getPaths(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("PREF_PATHS", "");
    }

    /**
     * Replaces the whole ALL_VIDEO string on each call; the old value is not merged.
     */
    public static void setVideoData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("ALL_VIDEO", paths).commit();
    }

    /**
     * Returns an empty string until setVideoData has stored something.
     */
    public static String getVideoData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("ALL_VIDEO", "");
    }

    /**
     * Replaces the whole ALL_ALBUM string in the default file on each call.
     */
    public static void setAlbumData(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("ALL_ALBUM", paths).commit();
    }

    public static String getAlbumData(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("ALL_ALBUM", "");
    }

    /**
     * PREF_EXTENTION lives in the default file, so it is separate from anything save_extention
     * writes to ConnectPreferences under the caller's key.
     */
    public static void setExtention(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("PREF_EXTENTION", paths).commit();
    }

    /**
     * Returns an empty string when unset, while get_extention returns "0" for its own store.
     */
    public static String getExtention(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("PREF_EXTENTION", "");
    }

    /**
     * Logs and then stores the string under the caller's key.
     */
    public static void save_dialog_path(Context context, String key, String value) {
        Log.e("Utils", "Saving:" + key + ":" + value);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key gives "0".
     */
    public static String get_dialog_path(Context context, String key) {
        Log.e("Utils", "Get:" + key);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "0");
        return cID;
    }

    /**
     * Same store as saveSettings; the key alone decides which value is replaced.
     */
    public static void save_extention(Context context, String key, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, userId);
        editor.commit();
    }

    /**
     * Reads only ConnectPreferences, never the PREF_EXTENTION entry of the default file; a missing
     * key gives "0".
     */
    public static String get_extention(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "0");
        return cID;
    }

    /**
     * The BITMAP entry holds a string; any encoding is left to the caller.
     */
    public static void setBitmap(Context context, String paths) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString("BITMAP", paths).commit();
    }

    /**
     * Returns an empty string when nothing is stored.
     */
    public static String getBitmap(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getString("BITMAP", "");
    }

    /**
     * Writes the value under the caller's key without logging.
     */
    public static void saveInter_add(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key gives an empty string.
     */
    public static String getInter_add(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "");
        return cID;
    }

    /**
     * Boolean flag committed under the caller's key.
     */
    public static void savePurchased(Context context, String key, boolean bol) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, bol);
        editor.commit();
    }

    /**
     * A missing key reads as false; a non-boolean value under the key throws ClassCastException.
     */
    public static boolean getPurchased(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        boolean cID = sharedPreferences.getBoolean(key, false);
        return cID;
    }

    /**
     * Writes the value under the caller's key without logging.
     */
    public static void saveFB_InterAdd(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * A missing key gives an empty string.
     */
    public static String getFB_InterAdd(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ConnectPreferences", Context.MODE_PRIVATE);
        String cID = sharedPreferences.getString(key, "");
        return cID;
    }
}
