/* Natives of me.iweek.DDate.DDate, DLunarDate and DDateAlmanac over the calendar engine. A DDate's
 * fields are wall time in its zone; the zone is timeZone seconds east of UTC, or 0 when isUTC. */
#include <jni.h>
#include <math.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include "calendar/calendar.h"

#define DDATE_CLASS "me/iweek/DDate/DDate"
#define FUNCTION(class, name) Java_me_iweek_DDate_##class##_##name

static const char *const fieldNames[] = {"year", "month", "day", "hour", "minute", "second", "timeZone"};

typedef struct { int f[7]; jboolean isUTC; } Fields;    /* f in the order of fieldNames */

static Fields readFields(JNIEnv *env, jobject date)
{
    Fields fields;
    jclass cls = (*env)->GetObjectClass(env, date);
    int i;
    for (i = 0; i < 7; i++)
        fields.f[i] = (*env)->GetIntField(env, date, (*env)->GetFieldID(env, cls, fieldNames[i], "I"));
    fields.isUTC = (*env)->GetBooleanField(env, date, (*env)->GetFieldID(env, cls, "isUTC", "Z"));
    return fields;
}

static void writeFields(JNIEnv *env, jobject date, const Fields *fields)
{
    jclass cls = (*env)->GetObjectClass(env, date);
    int i;
    for (i = 0; i < 7; i++)
        (*env)->SetIntField(env, date, (*env)->GetFieldID(env, cls, fieldNames[i], "I"), fields->f[i]);
    (*env)->SetBooleanField(env, date, (*env)->GetFieldID(env, cls, "isUTC", "Z"), fields->isUTC);
}

static int zoneOffset(const Fields *fields) { return fields->isUTC ? 0 : fields->f[6]; }

/* Seconds since 1970-01-01 00:00 of the wall time, as if it were UTC. */
static long long wallSeconds(const Fields *fields)
{
    return cal_days_from_civil(fields->f[0], fields->f[1], fields->f[2]) * 86400LL
            + fields->f[3] * 3600LL + fields->f[4] * 60LL + fields->f[5];
}

static long long timestamp(const Fields *fields) { return wallSeconds(fields) - zoneOffset(fields); }

static void setWallSeconds(Fields *fields, long long seconds)
{
    long long days = seconds >= 0 ? seconds / 86400 : -((-seconds + 86399) / 86400);
    int rest = (int) (seconds - days * 86400);
    cal_civil_from_days((long) days, &fields->f[0], &fields->f[1], &fields->f[2]);
    fields->f[3] = rest / 3600;
    fields->f[4] = rest / 60 % 60;
    fields->f[5] = rest % 60;
}

/* A DDate made by its Java constructor, so that its zone is the default one. */
static jobject newDate(JNIEnv *env)
{
    jclass cls = (*env)->FindClass(env, DDATE_CLASS);
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

static jobject newDateAt(JNIEnv *env, long long time)
{
    jobject date = newDate(env);
    Fields fields = readFields(env, date);
    setWallSeconds(&fields, time + zoneOffset(&fields));
    writeFields(env, date, &fields);
    return date;
}

static long days(const Fields *fields) { return cal_days_from_civil(fields->f[0], fields->f[1], fields->f[2]); }

JNIEXPORT void JNICALL FUNCTION(DDate, UTCTolocaldate)(JNIEnv *env, jobject self, jobject target)
{
    Fields fields = readFields(env, self), local = readFields(env, target);
    setWallSeconds(&local, timestamp(&fields) + zoneOffset(&local));
    writeFields(env, target, &local);
}

/* null outside the lunar table (1900-01-31 .. 2101-01-28). */
JNIEXPORT jobject JNICALL FUNCTION(DDate, toLunarDate)(JNIEnv *env, jobject self)
{
    Fields fields = readFields(env, self);
    int y, m, d, lunar[3];
    cal_civil_from_days(days(&fields), &y, &m, &d);
    if (!cal_solar_to_lunar(y, m, d, &lunar[0], &lunar[1], &lunar[2]))
        return NULL;
    jclass cls = (*env)->FindClass(env, "me/iweek/DDate/DLunarDate");
    jobject result = (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
    int i;
    for (i = 0; i < 3; i++)
        (*env)->SetIntField(env, result, (*env)->GetFieldID(env, cls, fieldNames[i], "I"), lunar[i]);
    return result;
}

/* The wall time as the number yyyyMMddHHmmss. */
JNIEXPORT jlong JNICALL FUNCTION(DDate, dateToLong)(JNIEnv *env, jobject self)
{
    Fields fields = readFields(env, self);
    setWallSeconds(&fields, wallSeconds(&fields));
    jlong number = 0;
    int i;
    for (i = 0; i < 6; i++)
        number = number * (i ? 100 : 1) + fields.f[i];
    return number;
}

JNIEXPORT jobject JNICALL FUNCTION(DDate, longToDate)(JNIEnv *env, jclass cls, jlong number)
{
    jobject date = newDate(env);
    Fields fields = readFields(env, date);
    int i;
    for (i = 5; i >= 0; i--, number /= 100)
        fields.f[i] = (int) (i ? number % 100 : number);
    writeFields(env, date, &fields);
    return date;
}

JNIEXPORT jlong JNICALL FUNCTION(DDate, dateToTimestamp)(JNIEnv *env, jobject self)
{
    Fields fields = readFields(env, self);
    return timestamp(&fields);
}

/* Seconds from this to the argument. */
JNIEXPORT jlong JNICALL FUNCTION(DDate, dateInterval)(JNIEnv *env, jobject self, jobject other)
{
    Fields fields = readFields(env, self), otherFields = readFields(env, other);
    return timestamp(&otherFields) - timestamp(&fields);
}

/* true when this is later than the argument. */
JNIEXPORT jboolean JNICALL FUNCTION(DDate, dateCompare)(JNIEnv *env, jobject self, jobject other)
{
    Fields fields = readFields(env, self), otherFields = readFields(env, other);
    return timestamp(&fields) > timestamp(&otherFields);
}

static void addSeconds(JNIEnv *env, jobject self, long long seconds)
{
    Fields fields = readFields(env, self);
    setWallSeconds(&fields, wallSeconds(&fields) + seconds);
    writeFields(env, self, &fields);
}

JNIEXPORT void JNICALL FUNCTION(DDate, dateDayCompute)(JNIEnv *env, jobject self, jlong count)
{
    addSeconds(env, self, count * 86400);
}

JNIEXPORT void JNICALL FUNCTION(DDate, dateSecondCompute)(JNIEnv *env, jobject self, jlong count)
{
    addSeconds(env, self, count);
}

/* Week of the year, 1 for the week holding January 1st; weeks start on firstDay (1 = Monday). */
JNIEXPORT jint JNICALL FUNCTION(DDate, dateToWeek)(JNIEnv *env, jobject self, jint firstDay)
{
    Fields fields = readFields(env, self);
    int y, m, d;
    cal_civil_from_days(days(&fields), &y, &m, &d);
    long first = cal_days_from_civil(y, 1, 1);
    return (int) (days(&fields) - first + (cal_weekday(first) - firstDay + 7) % 7) / 7 + 1;
}

JNIEXPORT jint JNICALL FUNCTION(DDate, dateWeekday)(JNIEnv *env, jobject self)
{
    Fields fields = readFields(env, self);
    return cal_weekday(days(&fields));
}

JNIEXPORT void JNICALL FUNCTION(DDate, timestampToDate)(JNIEnv *env, jobject self, jlong time)
{
    Fields fields = readFields(env, self);
    setWallSeconds(&fields, time + zoneOffset(&fields));
    writeFields(env, self, &fields);
}

/* "2005-11-27T13:22:36+08:00", "...Z" (isUTC) or a plain date such as "1990-05-17" (midnight in the
 * default zone); null when the text does not start with a date. */
JNIEXPORT jobject JNICALL FUNCTION(DDate, dateParserAtom)(JNIEnv *env, jclass cls, jstring text)
{
    const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
    Fields fields;
    int n = 0, zoneHour = 0, zoneMinute = 0;
    char sign = 0;
    memset(&fields, 0, sizeof fields);
    int parsed = sscanf(chars, "%d-%d-%d%n", &fields.f[0], &fields.f[1], &fields.f[2], &n);
    const char *rest = chars + n;
    if (parsed == 3 && (*rest == 'T' || *rest == ' ')
            && sscanf(rest + 1, "%d:%d%n", &fields.f[3], &fields.f[4], &n) == 2) {
        rest += 1 + n;
        if (sscanf(rest, ":%d%n", &fields.f[5], &n) == 1)
            rest += n;
        while (*rest == '.' || (*rest >= '0' && *rest <= '9'))
            rest++;
        if (*rest == 'Z')
            sign = 'Z';
        else if ((*rest == '+' || *rest == '-') && sscanf(rest + 1, "%2d%*[:]%2d", &zoneHour, &zoneMinute) >= 1)
            sign = *rest;
    }
    (*env)->ReleaseStringUTFChars(env, text, chars);
    if (parsed != 3)
        return NULL;
    jobject date = newDate(env);
    if (sign) {
        fields.isUTC = sign == 'Z';
        fields.f[6] = (sign == '-' ? -1 : 1) * (zoneHour * 3600 + zoneMinute * 60);
    } else
        fields.f[6] = readFields(env, date).f[6];
    writeFields(env, date, &fields);
    return date;
}

JNIEXPORT jint JNICALL FUNCTION(DDate, DayOfSolarYear)(JNIEnv *env, jobject self)
{
    Fields fields = readFields(env, self);
    int y, m, d;
    cal_civil_from_days(days(&fields), &y, &m, &d);
    return (int) (days(&fields) - cal_days_from_civil(y, 1, 1)) + 1;
}

JNIEXPORT jint JNICALL FUNCTION(DDate, dateDaysCountOfMonth)(JNIEnv *env, jclass cls, jint year, jint month)
{
    return cal_days_in_month(year, month);
}

JNIEXPORT jobject JNICALL FUNCTION(DDate, now)(JNIEnv *env, jclass cls)
{
    return newDateAt(env, (long long) time(NULL));
}

JNIEXPORT jint JNICALL FUNCTION(DLunarDate, lunarMonthDaysCount)(JNIEnv *env, jclass cls, jint year, jint month)
{
    return cal_lunar_month_days(year, month);
}

JNIEXPORT jint JNICALL FUNCTION(DLunarDate, lunarYearLeapMonth)(JNIEnv *env, jclass cls, jint year)
{
    return cal_lunar_leap_month(year);
}

/* The term's day (Beijing time) at 00:00 with isUTC set, so that whole days between it and other
 * such dates are exact. */
JNIEXPORT jobject JNICALL FUNCTION(DDateAlmanac, get_1solar_1term)(JNIEnv *env, jclass cls, jint year, jint term)
{
    jobject date = newDate(env);
    Fields fields = readFields(env, date);
    fields.isUTC = JNI_TRUE;
    setWallSeconds(&fields, (long long) floor(cal_solar_term(year, term)) * 86400);
    writeFields(env, date, &fields);
    return date;
}

JNIEXPORT jint JNICALL FUNCTION(DDateAlmanac, has_1solar_1term)(JNIEnv *env, jclass cls, jint year, jint month, jint day)
{
    return cal_has_solar_term(year, month, day);
}

/* The four pillars of the date's wall time, in the order of FourPillarIndex. */
JNIEXPORT jintArray JNICALL FUNCTION(DDateAlmanac, sizhumingli)(JNIEnv *env, jclass cls, jobject date)
{
    Fields fields = readFields(env, date);
    int pillars[8];
    setWallSeconds(&fields, wallSeconds(&fields));
    cal_four_pillars(fields.f[0], fields.f[1], fields.f[2], fields.f[3], fields.f[4], pillars);
    jintArray result = (*env)->NewIntArray(env, 8);
    (*env)->SetIntArrayRegion(env, result, 0, 8, (const jint *) pillars);
    return result;
}
