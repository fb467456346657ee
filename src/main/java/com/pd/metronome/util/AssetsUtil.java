/*
 * Lists asset file names and picks the chosen beat tone folder from the "beat" asset directory.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.pd.metronome.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetsUtil {

    public static List<String> getAssetsList(Context context, String path) {
        List<String> filenamesList = null;
        AssetManager assetManager = context.getAssets();
        // Returns an empty list, never null, when listing yields null or throws IOException.
        try {
            String[] filenames = assetManager.list(path);
            if (filenames != null) {
                filenamesList = new ArrayList<String>();
                filenamesList.addAll(Arrays.asList(filenames));
            } else {
                filenamesList = new ArrayList<String>();
            }
        } catch (IOException e) {
            e.printStackTrace();
            filenamesList = new ArrayList<String>();
        }
        return filenamesList;
    }

    public static String getChooseFolder(Context context) {
        int folderPosition = AppConfig.getBeatTonePositionInAssets();
        List<String> assetsList = AssetsUtil.getAssetsList(context, "beat");
        // Drops the notice.wav entry so the stored position counts only the tone folders: with
        // entries [a, notice.wav, b], position 1 gives b. A position not below the remaining size
        // throws IndexOutOfBoundsException.
        assetsList.remove("notice.wav");
        return assetsList.get(folderPosition);
    }

}
