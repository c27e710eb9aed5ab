/*
 * Stand-in for the real native decoder library `ofdm` (libofdm), which can't be had: a plain
 * C decoder over JNI for com.lannezo.ringringstore.ofdm.Decoder, built by the Maven build with
 * the machine's gcc into target/native/libofdm.so. No OFDM; its framing:
 * - samples are 16-bit little-endian PCM, read in order (stereo channels interleaved as recorded);
 * - detectToneInit takes the first 16000 samples as background and keeps their level (mean |sample|);
 * - detectTone: the first 4096 samples are a tone when their level reaches background + TONE_LEVEL (8192);
 * - decode: in the first 147456 samples, the 17 values are the plain samples right after the first
 *   MARKER (32767, -32768, 32767, -32768).
 * Calls return 1 found, 0 not found, -1 out of memory (initialize could not allocate the state).
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define PREAMBLE_SAMPLES 16000
#define TONE_SAMPLES 4096
#define FRAME_SAMPLES 147456
#define TONE_LEVEL 8192
#define DATA_LEN 17

static const int MARKER[] = { 32767, -32768, 32767, -32768 };
#define MARKER_LEN 4

typedef struct {
    long background;
    int found;
    jshort values[DATA_LEN];
} State;

/* Up to max samples of a direct buffer; NULL when the buffer isn't direct. */
static const unsigned char *samples(JNIEnv *env, jobject buffer, long max, long *count) {
    long capacity = (long) (*env)->GetDirectBufferCapacity(env, buffer) / 2;
    *count = capacity < max ? capacity : max;
    return (*env)->GetDirectBufferAddress(env, buffer);
}

static int sample(const unsigned char *p, long i) {
    return (short) (p[2 * i] | p[2 * i + 1] << 8);
}

static long level(const unsigned char *p, long count) {
    long sum = 0;
    for (long i = 0; i < count; i++) sum += abs(sample(p, i));
    return count > 0 ? sum / count : 0;
}

#define DECODER(name) Java_com_lannezo_ringringstore_ofdm_Decoder_##name

JNIEXPORT jlong JNICALL DECODER(initialize)(JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(State));
}

JNIEXPORT void JNICALL DECODER(dispose)(JNIEnv *env, jclass cls, jlong ptr) {
    free((State *) (intptr_t) ptr);
}

JNIEXPORT jint JNICALL DECODER(detectToneInit)(JNIEnv *env, jclass cls, jobject buffer, jlong ptr) {
    State *state = (State *) (intptr_t) ptr;
    long count;
    const unsigned char *p = samples(env, buffer, PREAMBLE_SAMPLES, &count);
    if (!state || !p) return -1;
    state->background = level(p, count);
    return 0;
}

JNIEXPORT jint JNICALL DECODER(detectTone)(JNIEnv *env, jclass cls, jobject buffer, jlong ptr) {
    State *state = (State *) (intptr_t) ptr;
    long count;
    const unsigned char *p = samples(env, buffer, TONE_SAMPLES, &count);
    if (!state || !p) return -1;
    return level(p, count) >= state->background + TONE_LEVEL;
}

JNIEXPORT jint JNICALL DECODER(decode)(JNIEnv *env, jclass cls, jobject buffer, jlong ptr) {
    State *state = (State *) (intptr_t) ptr;
    long count;
    const unsigned char *p = samples(env, buffer, FRAME_SAMPLES, &count);
    if (!state || !p) return -1;
    for (long i = 0; i + MARKER_LEN + DATA_LEN <= count; i++) {
        int m = 0;
        while (m < MARKER_LEN && sample(p, i + m) == MARKER[m]) m++;
        if (m < MARKER_LEN) continue;
        for (int v = 0; v < DATA_LEN; v++) state->values[v] = (jshort) sample(p, i + MARKER_LEN + v);
        return state->found = 1;
    }
    return state->found = 0;
}

JNIEXPORT jint JNICALL DECODER(getDecodeResult)(JNIEnv *env, jclass cls, jshortArray data, jlong ptr) {
    State *state = (State *) (intptr_t) ptr;
    if (!state) return -1;
    if (!state->found) return 0;
    (*env)->SetShortArrayRegion(env, data, 0, DATA_LEN, state->values);
    return 1;
}
