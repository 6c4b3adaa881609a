/*
 * Stand-in for the device's audio-effect engine behind android.media.audiofx.Equalizer: Robolectric's
 * own shadow has no level range, no presets and fails on a band never set. This one answers five
 * bands with levels from -1500 to 1500 millibels, ten presets whose band levels apply on usePreset,
 * and level 0 for a band never set. Register it with @Config(shadows = DeviceEqualizer.class).
 */
package host;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer {

    public static final short MIN_LEVEL = -1500;
    public static final short MAX_LEVEL = 1500;
    static final String[] PRESETS = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /** Band levels of each preset, in millibels, lowest band first. */
    public static final short[][] PRESET_LEVELS = {
            {300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0},
            {300, 0, 0, 200, -100}, {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300},
            {400, 200, -200, 200, 500}, {-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

    // Parameter ids of the equalizer engine, as Equalizer sends them.
    private static final int LEVEL_RANGE = 1;
    private static final int BAND_LEVEL = 2;
    private static final int CURRENT_PRESET = 6;
    private static final int NUM_OF_PRESETS = 7;
    private static final int PRESET_NAME = 8;

    private static byte[] key(int... ids) {
        ByteBuffer key = ByteBuffer.allocate(4 * ids.length).order(ByteOrder.nativeOrder());
        for (int id : ids) {
            key.putInt(id);
        }
        return key.array();
    }

    private static ByteBuffer shorts(short... values) {
        ByteBuffer value = ByteBuffer.allocate(2 * values.length).order(ByteOrder.nativeOrder());
        for (short v : values) {
            value.putShort(v);
        }
        value.flip();
        return value;
    }

    @Override
    protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
        if (parameter.equals(ByteBuffer.wrap(key(LEVEL_RANGE)))) {
            return Optional.of(shorts(MIN_LEVEL, MAX_LEVEL));
        }
        if (parameter.equals(ByteBuffer.wrap(key(NUM_OF_PRESETS)))) {
            return Optional.of(shorts((short) PRESETS.length));
        }
        for (int i = 0; i < PRESETS.length; i++) {
            if (parameter.equals(ByteBuffer.wrap(key(PRESET_NAME, i)))) {
                return Optional.of(ByteBuffer.wrap(PRESETS[i].getBytes(StandardCharsets.ISO_8859_1)));
            }
        }
        for (int band = 0; band < PRESET_LEVELS[0].length; band++) {
            if (parameter.equals(ByteBuffer.wrap(key(BAND_LEVEL, band)))) {
                return Optional.of(shorts((short) 0));
            }
        }
        return super.getDefaultParameter(parameter);
    }

    /** Choosing a preset sets its band levels, as the engine does. */
    @Override
    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        int status = super.native_setParameter(psize, param, vsize, value);
        if (ByteBuffer.wrap(param, 0, psize).equals(ByteBuffer.wrap(key(CURRENT_PRESET)))) {
            short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort();
            for (int band = 0; band < PRESET_LEVELS[preset].length; band++) {
                byte[] level = AudioEffect.shortToByteArray(PRESET_LEVELS[preset][band]);
                super.native_setParameter(8, key(BAND_LEVEL, band), level.length, level);
            }
        }
        return status;
    }
}
