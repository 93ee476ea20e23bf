/*
 * Finds the echo delay in a recording made by MediaHelper3.syncPlayAndRecord. The lead-in gives
 * the background noise; after each tone burst played, the recording is scanned 1 ms at a time with
 * a 32 ms spectrum whose strongest Peak tells whether the tone is heard and how loud. A burst's
 * echo starts where the tone first reaches half its loudest level in that burst's period; the
 * delay is the median over the bursts heard. Negative results are the codes AudioDetectHelper
 * compares with.
 */
package com.galnefen.vchannel.recorder;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;

import static com.galnefen.vchannel.recorder.AudioDetectHelper.ERR_FILE_ERROR;
import static com.galnefen.vchannel.recorder.AudioDetectHelper.ERR_NOISE_TOO_LOUD;
import static com.galnefen.vchannel.recorder.AudioDetectHelper.ERR_TIME_OUT;
import static com.galnefen.vchannel.recorder.AudioDetectHelper.ERR_VOLUME_TOO_LOW;
import static com.galnefen.vchannel.recorder.AudioDetectHelper.SUCCESS_PR_AEC;
import static com.galnefen.vchannel.recorder.MediaHelper3.BURSTS;
import static com.galnefen.vchannel.recorder.MediaHelper3.PERIOD_MS;
import static com.galnefen.vchannel.recorder.MediaHelper3.RECORD_MS;
import static com.galnefen.vchannel.recorder.MediaHelper3.SAMPLE_RATE;
import static com.galnefen.vchannel.recorder.MediaHelper3.TONE_HZ;
import static com.galnefen.vchannel.recorder.MediaHelper3.burstStart;

public class parseAudioDelay {
    private static final int WINDOW = 256;
    private static final int HOP = SAMPLE_RATE / 1000;
    private static final double NOISE_MAX_RMS = 1000;
    private static final double MIN_LEVEL = 300;
    private static final int MAX_DELAY_MS = 500;

    public static int parse(String pcmPath) {
        short[] pcm = read(pcmPath);
        if (pcm == null || pcm.length < RECORD_MS * SAMPLE_RATE / 1000) {
            return ERR_FILE_ERROR;
        }
        int lead = burstStart(0);
        double sum = 0;
        for (int i = 0; i < lead; i++) {
            sum += (double) pcm[i] * pcm[i];
        }
        if (Math.sqrt(sum / lead) > NOISE_MAX_RMS) {
            return ERR_NOISE_TOO_LOUD;
        }

        double[] level = new double[BURSTS];
        int[] delays = new int[BURSTS];
        int heard = 0;
        double[] tone = new double[PERIOD_MS];
        for (int k = 0; k < BURSTS; k++) {
            int frames = 0;
            for (int start = burstStart(k) - WINDOW / 2; frames < PERIOD_MS && start + WINDOW <= pcm.length;
                 start += HOP) {
                Peak p = strongest(pcm, start);
                boolean isTone = Math.abs(p.frequency - TONE_HZ) <= (double) SAMPLE_RATE / WINDOW;
                tone[frames++] = isTone ? p.amplitude : 0;
                if (isTone) {
                    level[k] = Math.max(level[k], p.amplitude);
                }
            }
            if (level[k] >= MIN_LEVEL) {
                int f = 0;
                while (tone[f] < level[k] / 2) {
                    f++;
                }
                double at = f;
                if (f > 0 && tone[f] > tone[f - 1]) { // where between the two frames half is reached
                    at -= (tone[f] - level[k] / 2) / (tone[f] - tone[f - 1]);
                }
                delays[heard++] = (int) Math.round(at * HOP * 1000 / SAMPLE_RATE);
            }
        }

        double loudest = 0;
        for (double l : level) {
            loudest = Math.max(loudest, l);
        }
        if (loudest < MIN_LEVEL) {
            return ERR_VOLUME_TOO_LOW;
        }
        if (level[0] < MIN_LEVEL || delays[0] > MAX_DELAY_MS) { // the first burst's echo is missing or came too late
            return ERR_TIME_OUT;
        }
        if (level[BURSTS - 1] < level[0] / 4) { // heard at first, then taken away by the platform's canceller
            return SUCCESS_PR_AEC;
        }
        Arrays.sort(delays, 0, heard);
        return delays[(heard - 1) / 2];
    }

    private static short[] read(String pcmPath) {
        File file = new File(pcmPath);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            in.readFully(bytes);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        short[] pcm = new short[bytes.length / 2];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
        return pcm;
    }

    /**
     * The strongest frequency in WINDOW samples from start (Hann window, FFT), with the amplitude
     * of the sine that would give it.
     */
    private static Peak strongest(short[] pcm, int start) {
        double[] re = new double[WINDOW];
        double[] im = new double[WINDOW];
        for (int i = 0; i < WINDOW; i++) {
            re[i] = pcm[start + i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / WINDOW));
        }
        fft(re, im);
        int best = 1;
        double bestMag = 0;
        for (int b = 1; b < WINDOW / 2; b++) {
            double mag = Math.hypot(re[b], im[b]);
            if (mag > bestMag) {
                bestMag = mag;
                best = b;
            }
        }
        return new Peak((double) best * SAMPLE_RATE / WINDOW, 4 * bestMag / WINDOW);
    }

    /** In-place radix-2 FFT; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) {
                j ^= bit;
            }
            j ^= bit;
            if (i < j) {
                double t = re[i];
                re[i] = re[j];
                re[j] = t;
                t = im[i];
                im[i] = im[j];
                im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double ang = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(ang * k);
                    double wi = Math.sin(ang * k);
                    int a = i + k;
                    int b = a + len / 2;
                    double xr = re[b] * wr - im[b] * wi;
                    double xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr;
                    im[b] = im[a] - xi;
                    re[a] += xr;
                    im[a] += xi;
                }
            }
        }
    }
}
