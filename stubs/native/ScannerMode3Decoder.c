/*
 * Stand-in for libScannerMode3Decoder, the licensed Codecorp decoding engine behind
 * com.quasavex.NativeLib, which can't be had. It keeps and answers property values, and
 * answers every decode as not licensed: it makes no key and licenses nothing.
 */
#include <jni.h>
#include <string.h>

#define HANDLE 1
#define PROPERTIES 1024
#define DECODE_NOT_LICENSED 0

static jint values[PROPERTIES];

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Create(JNIEnv *env, jobject self) {
    return HANDLE;
}

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Decode(JNIEnv *env, jobject self, jint handle) {
    return DECODE_NOT_LICENSED;
}

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Get(JNIEnv *env, jobject self, jint handle, jint property, jint index) {
    return property >= 0 && property < PROPERTIES ? values[property] : 0;
}

JNIEXPORT jbyteArray JNICALL Java_com_quasavex_NativeLib_CRD_1Get2(JNIEnv *env, jobject self, jint handle, jint property, jint length) {
    return (*env)->NewByteArray(env, length > 0 ? length : 0);
}

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Set__III(JNIEnv *env, jobject self, jint handle, jint property, jint value) {
    if (property < 0 || property >= PROPERTIES) {
        return -1;
    }
    values[property] = value;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Set__IILjava_nio_ByteBuffer_2(JNIEnv *env, jobject self, jint handle, jint property, jobject buffer) {
    return 0;
}

JNIEXPORT jint JNICALL Java_com_quasavex_NativeLib_CRD_1Destroy(JNIEnv *env, jobject self, jint handle) {
    memset(values, 0, sizeof(values));
    return 0;
}
