/* libServer: the query that identifies the client to the app's server, and the statistics
 * upload's encoding (Base64 of the UTF-8 text, which the server decodes). */
#include <jni.h>
#include <ctype.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char HEX[] = "0123456789ABCDEF";
static const char BASE64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* "app=..&sid=..&os=..&model=..&lang=..&channel=..&debug=0|1", each value percent-encoded.
 * The phone and wifi managers are not read. */
JNIEXPORT jstring JNICALL Java_me_iweek_jni_JNIServer_serverUrl(JNIEnv *env, jclass cls,
        jobject telephony, jobject wifi, jstring app_id, jstring system_id, jstring android_version,
        jstring phone_type, jstring language, jstring channel_id, jint is_debug) {
    static const char *names[] = { "app", "sid", "os", "model", "lang", "channel" };
    jstring values[] = { app_id, system_id, android_version, phone_type, language, channel_id };
    const char *texts[6];
    size_t size = 32;
    for (int i = 0; i < 6; i++) {
        texts[i] = values[i] ? (*env)->GetStringUTFChars(env, values[i], NULL) : "";
        size += strlen(names[i]) + 2 + 3 * strlen(texts[i]);
    }
    char *query = malloc(size), *out = query;
    for (int i = 0; i < 6; i++) {
        out += sprintf(out, "%s=", names[i]);
        for (const unsigned char *c = (const unsigned char *) texts[i]; *c; c++) {
            if (*c < 128 && (isalnum(*c) || strchr("-._~", *c))) {
                *out++ = *c;
            } else {
                *out++ = '%';
                *out++ = HEX[*c >> 4];
                *out++ = HEX[*c & 15];
            }
        }
        *out++ = '&';
        if (values[i]) {
            (*env)->ReleaseStringUTFChars(env, values[i], texts[i]);
        }
    }
    sprintf(out, "debug=%d", is_debug);
    jstring result = (*env)->NewStringUTF(env, query);
    free(query);
    return result;
}

JNIEXPORT jstring JNICALL Java_me_iweek_jni_JNIServer_encode(JNIEnv *env, jclass cls, jstring value) {
    const char *text = (*env)->GetStringUTFChars(env, value, NULL);
    size_t length = strlen(text);
    char *encoded = malloc(length / 3 * 4 + 5), *out = encoded;
    for (size_t i = 0; i < length; i += 3) {
        unsigned long bits = (unsigned long) (unsigned char) text[i] << 16;
        if (i + 1 < length) {
            bits |= (unsigned char) text[i + 1] << 8;
        }
        if (i + 2 < length) {
            bits |= (unsigned char) text[i + 2];
        }
        for (size_t k = 0; k < 4; k++) {
            *out++ = k <= length - i ? BASE64[(bits >> (18 - 6 * k)) & 63] : '=';
        }
    }
    *out = 0;
    (*env)->ReleaseStringUTFChars(env, value, text);
    jstring result = (*env)->NewStringUTF(env, encoded);
    free(encoded);
    return result;
}
