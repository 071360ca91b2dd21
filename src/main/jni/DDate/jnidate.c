/* Native of me.iweek.jni.JNIDate over the calendar engine. */
#include <jni.h>
#include "calendar/calendar.h"

/* Lunar month numbered as the engine does (the leap month right after its ordinary one); the
 * fields are 0 when the lunar date does not exist in the table. */
JNIEXPORT void JNICALL Java_me_iweek_jni_JNIDate_lunarToSolarDate(JNIEnv *env, jclass cls, jint lunarYear,
        jint lunarMonth, jint lunarDay)
{
    int solar[3] = {0, 0, 0}, i;
    static const char *const names[] = {"solarYear", "solarMonth", "solarDay"};
    cal_lunar_to_solar(lunarYear, lunarMonth, lunarDay, &solar[0], &solar[1], &solar[2]);
    for (i = 0; i < 3; i++)
        (*env)->SetStaticIntField(env, cls, (*env)->GetStaticFieldID(env, cls, names[i], "I"), solar[i]);
}
