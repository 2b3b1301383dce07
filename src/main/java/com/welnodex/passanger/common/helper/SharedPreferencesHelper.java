/*
 * Wraps one private SharedPreferences file in typed put/get helpers, and adds a way to store whole
 * serialized objects as text. Every write goes through a single Editor created in the constructor,
 * and each write ends with apply(), except saveObject, which uses commit(). saveObject turns an
 * object into Java serialization bytes, then into uppercase hex text stored under a key.
 * readObject reverses that through StringToBytes and an ObjectInputStream. getInstance gives one
 * shared helper bound to FILE_COMMON; the public constructor can open any other named file.
 */
package com.welnodex.passanger.common.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.common.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.Map;

public class SharedPreferencesHelper {

    public static final String FILE_COMMON = "file_common";
    private static SharedPreferencesHelper instance;

    private SharedPreferences preferences;
    /**
     * Obtained once and reused by every write, so each apply() or commit() also saves any edits
     * still pending on this shared Editor.
     */
    private SharedPreferences.Editor editor;

    private static Context getContext() {
        return MyApplication.getInstance();
    }

    public SharedPreferencesHelper(String preName) {
        preferences = getContext().getSharedPreferences(preName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Lazily creates the one FILE_COMMON helper, checking under the class lock so that concurrent
     * first calls build only one instance.
     */
    public static SharedPreferencesHelper getInstance() {
        if (null == instance) {
            synchronized (SharedPreferencesHelper.class) {
                if (null == instance) {
                    instance = new SharedPreferencesHelper(FILE_COMMON);
                }
            }
        }
        return instance;
    }

    /**
     * 缓存
     *
     * @param key   键
     * @param value 值
     */
    public void put(String key, Object value) {
        // The runtime type of value picks the typed setter, so an int argument autoboxes to
        // Integer and is stored with putInt.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, such as Double, is stored as its toString() text; a null value
            // reaches this branch and throws NullPointerException.
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 获取键值对应的值
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 对应的值
     */
    public Object get(String key, Object defaultValue) {
        Object result = null;
        // The type of defaultValue, not the stored type, picks the getter, so a key written with
        // putInt must be read with an Integer default.
        if (defaultValue instanceof String) {
            result = preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = preferences.getLong(key, (Long) defaultValue);
        } else {
            // For other default types the default itself is ignored and "" is used; a key holding
            // a non-String value makes getString throw ClassCastException here.
            result = preferences.getString(key, "");
        }
        return result;
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value);
        editor.apply();
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0.0f);
    }

    public float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    /**
     * 移除键值对
     *
     * @param key 键
     */
    public void remove(String key) {
        // Nothing is applied when the key is absent, so removing an unknown key writes nothing.
        if (contain(key)) {
            editor.remove(key);
            editor.apply();
        }
    }

    /**
     * 清空缓存
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }

    /**
     * 缓存是否包含当前key值
     *
     * @param key 键
     * @return 判断值
     */
    public Boolean contain(String key) {
        return preferences.contains(key);
    }

    /**
     * 返回所有键值对
     *
     * @return 所有键值对
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * 保存对象类型到xml
     */
    public void saveObject(String key, Object object) {
        try {
            //保存对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // object and every object it references must be Serializable; otherwise writeObject
            // throws NotSerializableException, which the IOException handler logs, and nothing is
            // stored.
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            //将对象转换成byte的16进制
            String objBase64 = bytesToHexString(baos.toByteArray());
            //将16进制字符串保存
            editor.putString(key, objBase64);

            // commit() writes synchronously, so the value is on disk when this method returns,
            // unlike the apply() calls elsewhere.
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e("保存obj失败");
        }
    }

    /**
     * 从xml中得到文件对象，转成对象
     */
    public Object readObject(String key) {
        // Stays null when the key is absent, when the stored text is empty, or when any caught
        // exception occurs, so callers must null-check.
        Object object = null;
        try {
            //读取对象
            if (preferences.contains(key)) {
                //文件保存的16进制字符串
                String base64 = preferences.getString(key, "");
                //字符串为空的情况
                if (TextUtils.isEmpty(base64)) {
                    return object;
                }
                //将16进制String转成字节
                byte[] objBytes = StringToBytes(base64);
                //将字节转对象
                ByteArrayInputStream bais = new ByteArrayInputStream(objBytes);
                ObjectInputStream ois = new ObjectInputStream(bais);
                // The result is returned as Object, so callers cast it to the type that saveObject
                // stored; the class must still be loadable.
                object = ois.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 将字节转成16进制
     */
    public static String bytesToHexString(byte[] src) {
        // A null array gives null and an empty array gives "", so the two cases stay distinct.
        String stringHex = null;
        if (src == null) {
            return stringHex;
        }
        if (src.length == 0) {
            stringHex = "";
            return stringHex;
        }
        StringBuffer hexString = new StringBuffer(src.length);
        for (int index = 0; index < src.length; index++) {
            // Masking with 0x00FF makes a negative byte its unsigned value: byte -1 becomes 255,
            // giving "ff", then "FF".
            String byteString = Integer.toHexString(0x00FF & src[index]);
            // Single-digit results get a leading 0, so byte 10 gives "0A" and every byte always
            // takes exactly two characters.
            if (byteString.length() < 2) {
                hexString.append(0);
            }
            hexString.append(byteString.toUpperCase());
        }
        stringHex = hexString.toString();
        return stringHex;
    }

    /**
     * 将16进制String转成字节
     */
    public static byte[] StringToBytes(String hexString) {
        //去掉首尾的空格并且大写
        hexString = hexString.toUpperCase().trim();

        // Each byte needs two characters, so odd-length text cannot be decoded and gives null.
        if ((hexString.length() % 2) != 0) {
            return null;
        }
        byte[] bytes = new byte[hexString.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int high = 0;
            int low = 0;
            char ch;
            // The text was uppercased above, so lowercase input such as "0a" is also accepted; any
            // character outside 0-9 and A-F gives null.
            ch = hexString.charAt(2 * i);
            if ((ch >= '0') && (ch <= '9')) {
                high = ch - '0';
            } else if ((ch >= 'A') && (ch <= 'F')) {
                high = ch - 'A' + 10;
            } else {
                return null;
            }
            high *= 16;
            ch = hexString.charAt(2 * i + 1);
            if ((ch >= '0') && (ch <= '9')) {
                low = ch - '0';
            } else if ((ch >= 'A') && (ch <= 'F')) {
                low = ch - 'A' + 10;
            } else {
                return null;
            }
            // For "FF", high is 15*16=240 and low is 15, so the sum 255 is narrowed to byte -1,
            // the reverse of bytesToHexString.
            bytes[i] = (byte) (high + low);
        }
        return bytes;
    }
}
