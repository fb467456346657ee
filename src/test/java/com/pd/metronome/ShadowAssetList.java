package com.pd.metronome;

import android.content.res.AssetManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Android lists an asset folder's own entries ("0默认", "notice.wav"); Robolectric lists every file
 * below it ("0默认/01.wav"). The tone list is made from that listing, so the host lists as Android
 * does. Registered in robolectric.properties.
 */
@Implements(AssetManager.class)
public class ShadowAssetList extends ShadowArscAssetManager14 {

    @Implementation
    protected static String[] nativeList(long ptr, String path) throws IOException {
        String[] files = ShadowArscAssetManager14.nativeList(ptr, path);
        if (files == null) {
            return null;
        }
        Set<String> entries = new LinkedHashSet<>();
        for (String file : files) {
            entries.add(file.split("/")[0]);
        }
        return entries.toArray(new String[0]);
    }
}
