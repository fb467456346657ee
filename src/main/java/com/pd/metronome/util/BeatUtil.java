/*
 * Turns the stored metronome settings into playback data: resource IDs for note images, asset
 * paths for beat sounds, the tick interval in milliseconds, and lists of sound slots for each
 * beat, where "" marks a silent slot. The two slot-list methods read the note value and the beat
 * mode from AppConfig each time they are called. The beat mode comes from a JSON detail string
 * parsed with Gson. Each method then expands a beat into sub-beat slots and gets the path for
 * sounding slots from getBeatVoiceAssetPath. getBeatPeriod works out the tick spacing from the
 * stored BPM and note value. None of the methods keeps state between calls.
 */
package com.pd.metronome.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.google.gson.Gson;
import com.pd.metronome.AppConfig;
import com.pd.metronome.Constant;
import com.pd.metronome.MyApplication;
import com.pd.metronome.R;
import com.pd.metronome.model.bean.BeatDetailBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers and no fields, so every result depends on the arguments, the app
 * resources, or the current AppConfig values.
 */
public class BeatUtil {

    /**
     * Picks the typed-array resource for a note value of 1, 2, 4, 8, 16 or 32 and returns the
     * resource ID of each entry in order. Any other note value leaves the array null and returns
     * an empty list. Any exception returns null instead, so callers must handle both an empty list
     * and null.
     */
    public static List<Integer> getNoteList(Context context, int note) {
        List<Integer> resId = new ArrayList<>();

        int count = 0;
        TypedArray array = null;
        try {
            switch (note){
                case 1:
                    // The loop bound comes from reading the same array as ints, so the number of
                    // IDs collected equals that array's length.
                    count = context.getResources().getIntArray(R.array.note_1).length;
                    array = context.getResources().obtainTypedArray(R.array.note_1);
                    break;
                case 2:
                    count = context.getResources().getIntArray(R.array.note_2).length;
                    array = context.getResources().obtainTypedArray(R.array.note_2);
                    break;
                case 4:
                    count = context.getResources().getIntArray(R.array.note_4).length;
                    array = context.getResources().obtainTypedArray(R.array.note_4);
                    break;
                case 8:
                    count = context.getResources().getIntArray(R.array.note_8).length;
                    array = context.getResources().obtainTypedArray(R.array.note_8);
                    break;
                case 16:
                    count = context.getResources().getIntArray(R.array.note_16).length;
                    array = context.getResources().obtainTypedArray(R.array.note_16);
                    break;
                case 32:
                    count = context.getResources().getIntArray(R.array.note_32).length;
                    array = context.getResources().obtainTypedArray(R.array.note_32);

                    break;
            }

            if (array != null) {
                for (int i = 0; i < count; i++) {
                    // An entry that does not reference a resource gives the default 0, so the list
                    // can contain zeros at those positions.
                    resId.add(array.getResourceId(i, 0));
                }
                // The TypedArray is recycled after all IDs are copied into the list, so it must
                // not be read after this point.
                array.recycle();
            }

            return resId;
        } catch (Exception e) {
            // A failure while reading the resources gives null rather than a partial list.
            return null;
        }

    }

    /**
     * Maps a beat-mode constant to a wav under beat/<folder>/, where the folder is whatever
     * AssetsUtil reports as chosen for the application context. WAV_1 gives 01.wav, WAV_2 gives
     * 02.wav and WAV_FULL gives 03.wav. Any other type returns "", the same value the slot lists
     * use for a silent slot.
     */
    public static String getBeatVoiceAssetPath(int type){
        String folder = AssetsUtil.getChooseFolder(MyApplication.getContext());
        if (type == Constant.BEAT_MODE.WAV_1){
            return "beat/" + folder + "/01.wav";
        }else if (type == Constant.BEAT_MODE.WAV_2){
            return "beat/" + folder + "/02.wav";
        }else if (type == Constant.BEAT_MODE.WAV_FULL){
            return "beat/" + folder + "/03.wav";
        }
        return "";
    }

    /**
     * 计算节拍器间隔时间
     * @return ms
     */
    public static int getBeatPeriod(){
        // Both settings are read fresh on each call, so a BPM change applies to the next period
        // computed.
        int bpm = AppConfig.getBPM();
        int beatNote = AppConfig.getBeatNote();
        // Locale.ROOT makes the decimal separator a dot, so Double.parseDouble can read the
        // formatted text back on devices whose locale uses a comma.
        DecimalFormat decimalFormat=new DecimalFormat("###.0000", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // The cast to double avoids integer division; as ints, 4/8 would be 0. The ratio is
        // rounded to four decimals, so a quarter note gives 1.0 and an eighth note gives 0.5.
        double noteScale = Double.parseDouble(decimalFormat.format((double) 4/beatNote));
        // Seconds per beat is also rounded to four decimals. For example, 90 BPM gives 0.666…
        // which becomes 0.6667.
        double secondsPerBeat = Double.parseDouble(decimalFormat.format((double) 60/bpm));
        // At 120 BPM with a quarter note this gives 1.0 × 0.5 × 1000 = 500 ms, and with an eighth
        // note 250 ms. At 90 BPM with a quarter note, 666.7 is truncated by the int cast to 666.
        return (int) (noteScale * secondsPerBeat * 1000);
    }

    /**
     * Builds the slot list for a single beat from the current note value and beat mode. The mode
     * sets the number of slots, and an optional 0/1 pattern picks out the silent ones. Every
     * sounding slot uses the WAV_1 sound. A note and mode pair with no branch leaves size at 0 and
     * returns an empty list.
     */
    public static List<String> getBeatNoteInterSourceList() {

        // 0 marks a silent sub-beat, anything else a sounding one
        List<Integer> interSource = new ArrayList<>();
        List<String> interSourceStr = new ArrayList<>();
        int note = AppConfig.getBeatNote();
        int size = 0;

        try {
            // If the stored detail string is null, Gson returns null and getBeatMode throws. The
            // catch below swallows this, size stays 0, and the caller gets an empty list.
            int beatMode = new Gson().fromJson(AppConfig.getBeatNoteDetail(), BeatDetailBean.class).getBeatMode();

            // Example: note 1 with mode 2 gives three slots with pattern 0,0,1, so the result is
            // "", "", and the WAV_1 path.
            if (note == 1) {
                if (beatMode == 1) {
                    size = 1;
                } else if (beatMode == 2) {
                    // The pattern must be exactly size entries long, because the loop below
                    // indexes it from 0 to size − 1 whenever it is non-empty.
                    size = 3;
                    interSource.add(0);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 3) {
                    // Modes with a size but no pattern make every slot sound. Here mode 3 gives
                    // three WAV_1 paths.
                    size = 3;
                } else if (beatMode == 4) {
                    size = 5;
                } else if (beatMode == 5) {
                    size = 2;
                }
            } else if (note == 2) {
                if (beatMode == 1) {
                    size = 1;
                } else if (beatMode == 2) {
                    size = 2;
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 3) {
                    size = 2;
                } else if (beatMode == 4) {
                    size = 3;
                } else if (beatMode == 5) {
                    size = 5;
                } else if (beatMode == 6) {
                    size = 6;
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                } else if (beatMode == 7) {
                    size = 6;
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 8) {
                    size = 6;
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                } else if (beatMode == 9) {
                    size = 7;
                } else if (beatMode == 10) {
                    size = 8;
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 13) {
                    size = 2;
                } else if (beatMode == 14) {
                    size = 1;
                }
            } else if (note == 4) {
                // For note 4 only modes 3 and 4 produce slots; every other mode leaves size at 0.
                if (beatMode == 3) {
                    size = 3;
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 4) {
                    size = 3;
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                }

            } else if (note == 8) {
                if (beatMode == 1) {
                    size = 1;
                } else if (beatMode == 2) {
                    size = 3;
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                } else if (beatMode == 3) {
                    size = 2;
                } else if (beatMode == 4) {
                    size = 4;
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(1);
                } else if (beatMode == 5) {
                    size = 4;
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                    interSource.add(1);
                } else if (beatMode == 6) {
                    size = 4;
                    interSource.add(1);
                    interSource.add(1);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 7) {
                    size = 4;
                }

            } else if (note == 16) {
                if (beatMode == 1) {
                    size = 1;
                } else if (beatMode == 2) {
                    size = 3;
                    interSource.add(0);
                    interSource.add(0);
                    interSource.add(1);
                } else if (beatMode == 3) {
                    size = 3;
                }
            }

        } catch (Exception e) {
        }
        // Zero slots, whether from an unlisted mode or a parse failure, returns a new empty list
        // rather than null.
        if (size >= 1){
            String path = getBeatVoiceAssetPath(Constant.BEAT_MODE.WAV_1);
            for (int i = 0 ; i < size ; i ++){
                // The size check lets pattern-less modes sound on every slot. In every branch that
                // fills interSource, its length equals size, so get(i) stays in range.
                if (interSource.size() > 0 && interSource.get(i) == 0){
                    interSourceStr.add("");
                }else {
                    interSourceStr.add(path);
                }
            }
            return interSourceStr;
        }else {
            return new ArrayList<>();
        }

    }

    /**
     * Expands whole beats into a flat slot list. defaultSourceInt gives each beat's sound type and
     * defaultSourceStr its main sound, and the two lists are read at the same index. For each beat
     * i, one group of slots is appended: usually the main sound first, then sub-beat clicks. The
     * group length depends on note and mode, so the output can be longer than the input.
     */
    public static List<String> getBeatNoteInterSourceList2(List<Integer> defaultSourceInt , List<String> defaultSourceStr) {

        List<String> interSourceStr = new ArrayList<>();

        // An exception anywhere in the loop, such as defaultSourceStr being shorter than
        // defaultSourceInt, is swallowed. The groups already appended are then returned as a
        // partial list.
        try {
            int note = AppConfig.getBeatNote();
            // The note and mode are read once before the loop, so every beat is expanded the same
            // way.
            int beatMode = new Gson().fromJson(AppConfig.getBeatNoteDetail(), BeatDetailBean.class).getBeatMode();

            for (int i = 0 ; i < defaultSourceInt.size() ; i ++){
                // Sub-beat clicks use the sound of this beat's own type, not a fixed WAV_1 as in
                // getBeatNoteInterSourceList.
                String path = getBeatVoiceAssetPath(defaultSourceInt.get(i));

                if (note == 1) {
                    // Mode 0 keeps one slot per beat, holding the main sound alone.
                    if (beatMode == 0) {
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 1) {

                        // Example: two beats with main sounds A and B, both typed WAV_2, under
                        // note 1 and mode 1 give A, the 02.wav path, B, the 02.wav path.
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 2) {
                        // Mode 2 puts a silent slot before the main sound, so the main sound is
                        // heard on the second slot.
                        interSourceStr.add("");
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 3) {

                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 4) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 5) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else {
                        interSourceStr.add(defaultSourceStr.get(i));
                    }
                } else if (note == 2) {
                    if (beatMode == 0) {
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 1) {

                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 2) {
                        interSourceStr.add("");
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 3) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 4) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 5) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 6) {
                        // Modes 6 to 8 never use the beat's main sound. Each fills six slots with
                        // the type path and two silences, placed differently in each mode.
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 7) {
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                    } else if (beatMode == 8) {
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add("");
                    } else if (beatMode == 9) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 10) {
                        // Mode 10 alternates silence and click across eight slots, so only the
                        // off-positions sound.
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add("");
                        interSourceStr.add(path);
                    } else if (beatMode == 11) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 12) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 13) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 14) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 15) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    }
                } else if (note == 4) {
                    // Under note 4, modes 3 and 4 give two slots per beat, and modes 1, 2 and 5
                    // give three.
                    if (beatMode == 0) {
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 1) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 2) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 3) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 4) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 5) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    }

                } else if (note == 8) {
                    if (beatMode == 0) {
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 1) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 2) {
                        // Under notes 8 and 16, mode 2 silences the first slot and replaces the
                        // main sound with the type path on the second.
                        interSourceStr.add("");
                        interSourceStr.add(path);
                    } else if (beatMode == 3) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 4) {
                        interSourceStr.add("");
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    } else if (beatMode == 5) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        // Mode 5 keeps the main sound, silences the middle slot and clicks on the
                        // last. Mode 6 below moves the silence to the last slot.
                        interSourceStr.add("");
                        interSourceStr.add(path);
                    } else if (beatMode == 6) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add("");
                    } else if (beatMode == 7) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    }

                } else if (note == 16) {
                    if (beatMode == 0) {
                        interSourceStr.add(defaultSourceStr.get(i));
                    } else if (beatMode == 1) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                    } else if (beatMode == 2) {
                        interSourceStr.add("");
                        interSourceStr.add(path);
                    } else if (beatMode == 3) {
                        interSourceStr.add(defaultSourceStr.get(i));
                        interSourceStr.add(path);
                        interSourceStr.add(path);
                    }
                }
            }




        } catch (Exception e) {

        }
        // The list can be empty, for example when the input is empty, the mode is unlisted, or the
        // detail failed to parse before any group was added. It is never null.
        return interSourceStr;
    }

}
