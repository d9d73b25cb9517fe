/*
 * Turns an ExoPlayer Format into a readable track label built from Android string resources.
 * getTrackName settles the track type, inferring it from codecs, size or audio fields when the
 * MIME type gives none, then builds a video, audio or language-only label. buildLanguageLabel and
 * buildRoleLabel supply the parts, and joinLabels merges the non-empty ones. The class also
 * forwards DelayedTask calls to a MabInterstitialEngine under event id 5, held in the same shared
 * field, so the object stored there decides which role an instance can serve.
 */
package guru.ads.fusion.engine.mab.interstitial;

import android.content.res.Resources;
import android.text.TextUtils;

import com.google.android.exoplayer2.Format;

import guru.ads.fusion.engine.mab.base.DelayedTask;

import java.util.Locale;
import java.util.Objects;

import mediautil.MimeTypeUtils;
import mediautil.PlatformInfo;

import playerui.ErrorCallback;

public class TrackLabelProvider implements DelayedTask, ErrorCallback {
    // Holds either the Resources used for labels or the engine driven by the delayed task
    public Object resources;

    /**
     * The label methods cast the field to Resources, so they need an instance made by this
     * constructor.
     */
    public TrackLabelProvider(Resources resources) {
        Objects.requireNonNull(resources);
        this.resources = resources;
    }

    /**
     * Hands j to the engine under id 5; cancel uses the same id, so the two must stay in step.
     */
    @Override // guru.ads.fusion.engine.mab.base.DelayedTask
    public void schedule(long j) {
        ((MabInterstitialEngine) this.resources).scheduleEvent(5, j);
    }

    /**
     * Never returns an empty string: if every part comes out empty, the fallback resource string
     * at the end is used.
     */
    @Override // playerui.ErrorCallback
    public String getTrackName(Format format) {
        // Track type: 2 = video, 1 = audio, -1 = unknown
        int trackType = MimeTypeUtils.trackTypeOf(format.sampleMimeType);
        int channelCount = format.channelCount;
        int height = format.height;
        int width = format.width;
        if (trackType == -1) {
            String codecs = format.codecs;
            String mimeType = null;
            if (codecs != null) {
                // Splits on commas with any surrounding whitespace; an empty codecs string yields
                // no entries rather than one empty entry.
                String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                for (String codec : codecList) {
                    String codecMimeType = MimeTypeUtils.mediaMimeTypeOf(codec);
                    if (codecMimeType != null && MimeTypeUtils.isVideo(codecMimeType)) {
                        mimeType = codecMimeType;
                        break;
                    }
                }
            }
            // A video codec anywhere in the list wins over audio codecs, so a list holding both is
            // treated as video.
            if (mimeType != null) {
                trackType = 2;
            } else {
                if (codecs != null) {
                    String[] codecList = TextUtils.isEmpty(codecs) ? new String[0] : codecs.trim().split("(\\s*,\\s*)", -1);
                    for (String codec : codecList) {
                        String codecMimeType = MimeTypeUtils.mediaMimeTypeOf(codec);
                        if (codecMimeType != null && MimeTypeUtils.isAudio(codecMimeType)) {
                            mimeType = codecMimeType;
                            break;
                        }
                    }
                }
                if (mimeType != null) {
                    trackType = 1;
                } else if (width != -1 || height != -1) {
                    trackType = 2;
                } else if (channelCount == -1 && format.sampleRate == -1) {
                    trackType = -1;
                } else {
                    trackType = 1;
                }
            }
        }
        Resources resources = (Resources) this.resources;
        int bitrate = format.bitrate;
        String label;
        if (trackType == 2) {
            String roleLabel = buildRoleLabel(format);
            String bitrateLabel = "";
            String resolutionLabel = (width == -1 || height == -1) ? "" : resources.getString(2131951871, Integer.valueOf(width), Integer.valueOf(height));
            if (bitrate != -1) {
                // The bitrate is divided by 1000000 before formatting, so 2500000 is passed as
                // 2.5f.
                bitrateLabel = resources.getString(2131951869, Float.valueOf(bitrate / 1000000.0f));
            }
            label = joinLabels(roleLabel, resolutionLabel, bitrateLabel);
        } else if (trackType == 1) {
            String languageLabel = buildLanguageLabel(format);
            String channelLabel;
            // Counts below 1 give no channel part; 1, 2, 6 or 7, and 8 each pick their own string,
            // and any other count, such as 3, shares one string.
            if (channelCount == -1 || channelCount < 1) {
                channelLabel = "";
            } else if (channelCount == 1) {
                channelLabel = resources.getString(2131951870);
            } else if (channelCount == 2) {
                channelLabel = resources.getString(2131951881);
            } else if (channelCount == 6 || channelCount == 7) {
                channelLabel = resources.getString(2131951883);
            } else if (channelCount != 8) {
                channelLabel = resources.getString(2131951882);
            } else {
                channelLabel = resources.getString(2131951884);
            }
            label = joinLabels(languageLabel, channelLabel, bitrate != -1 ? resources.getString(2131951869, Float.valueOf(bitrate / 1000000.0f)) : "");
        } else {
            label = buildLanguageLabel(format);
        }
        return label.length() == 0 ? resources.getString(2131951885) : label;
    }

    @Override // guru.ads.fusion.engine.mab.base.DelayedTask
    public void cancel() {
        ((MabInterstitialEngine) this.resources).cancelEvent(5);
    }

    public String buildLanguageLabel(Format format) {
        String language = format.language;
        String languageName;
        // An empty tag or "und" gives no language name.
        if (!TextUtils.isEmpty(language) && !"und".equals(language)) {
            int sdkInt = PlatformInfo.sdkInt;
            // Locale.forLanguageTag needs API 21; older devices build the Locale from the raw
            // string.
            Locale trackLocale = sdkInt >= 21 ? Locale.forLanguageTag(language) : new Locale(language);
            Locale displayLocale = sdkInt >= 24 ? Locale.getDefault(Locale.Category.DISPLAY) : Locale.getDefault();
            languageName = trackLocale.getDisplayName(displayLocale);
            if (!TextUtils.isEmpty(languageName)) {
                // Capitalize the first code point of the display name
                try {
                    // Offsetting by one code point rather than one char upper-cases a first letter
                    // stored as a surrogate pair whole.
                    int offsetByCodePoints = languageName.offsetByCodePoints(0, 1);
                    languageName = languageName.substring(0, offsetByCodePoints).toUpperCase(displayLocale)
                            + languageName.substring(offsetByCodePoints);
                } catch (IndexOutOfBoundsException ignored) {
                }
            } else {
                languageName = "";
            }
        } else {
            languageName = "";
        }
        String label = joinLabels(languageName, buildRoleLabel(format));
        // With neither a language nor a role part, the format's own label is used, or "" if it has
        // none.
        if (TextUtils.isEmpty(label)) {
            String trackLabel = format.label;
            label = !TextUtils.isEmpty(trackLabel) ? trackLabel : "";
        }
        return label;
    }

    public String buildRoleLabel(Format format) {
        // Each tested bit adds its own string in the order 2, 4, 8, then 0x440, where either of
        // its two bits is enough; roleFlags 6 joins the strings for bits 2 and 4.
        int alternate = format.roleFlags & 2;
        Resources resources = (Resources) this.resources;
        String str = "";
        if (alternate != 0) {
            str = resources.getString(2131951872);
        }
        int roleFlags = format.roleFlags;
        if ((roleFlags & 4) != 0) {
            str = joinLabels(str, resources.getString(2131951875));
        }
        if ((roleFlags & 8) != 0) {
            str = joinLabels(str, resources.getString(2131951874));
        }
        return (roleFlags & 0x440) != 0 ? joinLabels(str, resources.getString(2131951873)) : str;
    }

    /**
     * Empty parts are skipped; the first non-empty part is taken as is and each later one is
     * merged with the result so far through a two-argument format string, so ("", "A", "B")
     * formats "A" with "B".
     */
    public String joinLabels(String... strArr) {
        String str = "";
        for (String str2 : strArr) {
            if (str2.length() > 0) {
                if (TextUtils.isEmpty(str)) {
                    str = str2;
                } else {
                    str = ((Resources) this.resources).getString(2131951868, str, str2);
                }
            }
        }
        return str;
    }

    public TrackLabelProvider() {
    }
}
