/*
 * Loads a text asset into a string and parses JSON text into a list of group item entities with
 * Gson.
 */
package app.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.chengyudict.index.GroupItemEntity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

public class AssetJsonLoader {

    public static String readAssetFile(String fileName, Context context) {
        StringBuilder sb = new StringBuilder();
        try {
            InputStream is = context.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            String line;
            // Lines are appended without their line breaks, so the file comes back joined into one
            // line. This does not matter for JSON but alters multi-line text. On an IOException,
            // whatever was read so far is returned, possibly an empty string.
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    public static List<GroupItemEntity<String, String>> parseGroupItems(String jsonStr) {
        //创建Gson对象
        Gson gson = new Gson();
        //json转List<GroupItemEntity>
        Type type = new TypeToken<List<GroupItemEntity>>() {
        }.getType();
        // The list element type is given through an anonymous TypeToken subclass so that Gson
        // keeps the List element type at runtime.
        return gson.fromJson(jsonStr, type);
    }

}
