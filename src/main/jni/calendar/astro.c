#include <math.h>
#include "calendar.h"

#define RAD (M_PI / 180)

/* Earth's heliocentric longitude, abridged VSOP87 (L0..L5): amplitude (1e-8 rad), phase, frequency
 * per Julian millennium. Good to a few arc seconds, that is a few seconds of time for a term. */
static const double vsop[][3] = {
    {175347046, 0, 0}, {3341656, 4.6692568, 6283.07585}, {34894, 4.6261, 12566.1517},
    {3497, 2.7441, 5753.3849}, {3418, 2.8289, 3.5231}, {3136, 3.6277, 77713.7715},
    {2676, 4.4181, 7860.4194}, {2343, 6.1352, 3930.2097}, {1324, 0.7425, 11506.7698},
    {1273, 2.0371, 529.691}, {1199, 1.1096, 1577.3435}, {990, 5.233, 5884.927}, {902, 2.045, 26.298},
    {857, 3.508, 398.149}, {780, 1.179, 5223.694}, {753, 2.533, 5507.553}, {505, 4.583, 18849.228},
    {492, 4.205, 775.523}, {357, 2.92, 0.067}, {317, 5.849, 11790.629}, {284, 1.899, 796.298},
    {271, 0.315, 10977.079}, {243, 0.345, 5486.778}, {206, 4.806, 2544.314}, {205, 1.869, 5573.143},
    {202, 2.458, 6069.777}, {156, 0.833, 213.299}, {132, 3.411, 2942.463}, {126, 1.083, 20.775},
    {115, 0.645, 0.98}, {103, 0.636, 4694.003}, {102, 0.976, 15720.839}, {102, 4.267, 7.114},
    {99, 6.21, 2146.17}, {98, 0.68, 155.42}, {86, 5.98, 161000.69}, {85, 1.3, 6275.96},
    {85, 3.67, 71430.7}, {80, 1.81, 17260.15}, {79, 3.04, 12036.46}, {75, 1.76, 5088.63},
    {74, 3.5, 3154.69}, {74, 4.68, 801.82}, {70, 0.83, 9437.76}, {62, 3.98, 8827.39},
    {61, 1.82, 7084.9}, {57, 2.78, 6286.6}, {56, 4.39, 14143.5}, {56, 3.47, 6279.55},
    {52, 0.19, 12139.55}, {52, 1.33, 1748.02}, {51, 0.28, 5856.48}, {49, 0.49, 1194.45},
    {41, 5.37, 8429.24}, {41, 2.4, 19651.05}, {39, 6.17, 10447.39}, {37, 6.04, 10213.29},
    {37, 2.57, 1059.38}, {36, 1.71, 2352.87}, {36, 1.78, 6812.77}, {33, 0.59, 17789.85},
    {30, 0.44, 83996.85}, {30, 2.74, 1349.87}, {25, 3.16, 4690.48},
    {628331966747.0, 0, 0}, {206059, 2.678235, 6283.07585}, {4303, 2.6351, 12566.1517},
    {425, 1.59, 3.523}, {119, 5.796, 26.298}, {109, 2.966, 1577.344}, {93, 2.59, 18849.23},
    {72, 1.14, 529.69}, {68, 1.87, 398.15}, {67, 4.41, 5507.55}, {59, 2.89, 5223.69},
    {56, 2.17, 155.42}, {45, 0.4, 796.3}, {36, 0.47, 775.52}, {29, 2.65, 7.11}, {21, 5.34, 0.98},
    {19, 1.85, 5486.78}, {19, 4.97, 213.3}, {17, 2.99, 6275.96}, {16, 0.03, 2544.31},
    {16, 1.43, 2146.17}, {15, 1.21, 10977.08}, {12, 2.83, 1748.02}, {12, 3.26, 5088.63},
    {12, 5.27, 1194.45}, {12, 2.08, 4694}, {11, 0.77, 553.57}, {10, 1.3, 6286.6}, {10, 4.24, 1349.87},
    {9, 2.7, 242.73}, {9, 5.64, 951.72}, {8, 5.3, 2352.87}, {6, 2.65, 9437.76}, {6, 4.67, 4690.48},
    {52919, 0, 0}, {8720, 1.0721, 6283.0758}, {309, 0.867, 12566.152}, {27, 0.05, 3.52},
    {16, 5.19, 26.3}, {16, 3.68, 155.42}, {10, 0.76, 18849.23}, {9, 2.06, 77713.77},
    {7, 0.83, 775.52}, {5, 4.66, 1577.34}, {4, 1.03, 7.11}, {4, 3.44, 5573.14}, {3, 5.14, 796.3},
    {3, 6.05, 5507.55}, {3, 1.19, 242.73}, {3, 6.12, 529.69}, {3, 0.31, 398.15}, {3, 2.28, 553.57},
    {2, 4.38, 5223.69}, {2, 3.75, 0.98},
    {289, 5.844, 6283.076}, {35, 0, 0}, {17, 5.49, 12566.15}, {3, 5.2, 155.42}, {1, 4.72, 3.52},
    {1, 5.3, 18849.23}, {1, 5.97, 242.73},
    {114, 3.142, 0}, {8, 4.13, 6283.08}, {1, 3.84, 12566.15},
    {1, 3.14, 0}
};
static const int series_size[] = {64, 34, 20, 7, 3, 1};

/* The sun's apparent geocentric longitude in degrees at a Julian ephemeris day. */
static double sun_longitude(double jde)
{
    double t = (jde - 2451545) / 365250, T = t * 10, power = 1, longitude = 0;
    int series, i, row = 0;
    for (series = 0; series < 6; series++, power *= t) {
        double sum = 0;
        for (i = 0; i < series_size[series]; i++, row++)
            sum += vsop[row][0] * cos(vsop[row][1] + vsop[row][2] * t);
        longitude += sum * power;
    }
    double node = (125.04452 - 1934.136261 * T) * RAD, sun = (280.4665 + 36000.7698 * T) * RAD;
    double moon = (218.3165 + 481267.8813 * T) * RAD;
    /* FK5 frame, nutation and aberration, in arc seconds */
    double correction = -0.09033 - 17.2 * sin(node) - 1.32 * sin(2 * sun) - 0.23 * sin(2 * moon)
            + 0.21 * sin(2 * node) - 20.4898;
    return fmod(longitude / 1e8 / RAD + 180 + correction / 3600, 360);
}

/* TT - UT in seconds, every ten years from 1900 to 2100 (later ones extrapolated). */
static double delta_t(double year)
{
    static const short table[] = {-3, 10, 21, 24, 24, 29, 33, 40, 51, 57, 64, 66, 69, 73, 80, 93,
                                  114, 135, 157, 180, 203};
    double i = (year - 1900) / 10;
    if (i <= 0) return table[0];
    if (i >= 20) return table[20];
    return table[(int) i] + (table[(int) i + 1] - table[(int) i]) * (i - (int) i);
}

/* Term 0 = 小寒 (285°) .. 23 = 冬至 (270°): the moment in Beijing time (UTC+8), in days since 1970-01-01. */
double cal_solar_term(int year, int term)
{
    double target = fmod(285 + 15 * term, 360);
    double jde = cal_days_from_civil(year, 1, 6) + 2440587.5 + term * 15.22;
    int i;
    for (i = 0; i < 20; i++) {
        double diff = fmod(target - sun_longitude(jde) + 540, 360) - 180;
        jde += diff * 365.2422 / 360;
        if (fabs(diff) < 1e-7)
            break;
    }
    return jde - delta_t(year + term / 24.0) / 86400 - 2440587.5 + 8 / 24.0;
}

/* The term that falls on this day in Beijing time, or -1. */
int cal_has_solar_term(int year, int month, int day)
{
    long days = cal_days_from_civil(year, month, day);
    int term;
    for (term = month * 2 - 2; term < month * 2; term++)
        if ((long) floor(cal_solar_term(year, term)) == days)
            return term;
    return -1;
}

static int modulo(long a, int b) { return (int) ((a % b + b) % b); }

/* Stem (0 = 甲) and branch (0 = 子) of the year, month, day and hour, for a time read as Beijing
 * time: the year turns at 立春, the month at each 節 term, the day at midnight. */
void cal_four_pillars(int year, int month, int day, int hour, int minute, int pillars[8])
{
    long days = cal_days_from_civil(year, month, day);
    double moment = days + (hour * 60 + minute) / 1440.0;
    int term = 22, pillarYear = year - 1, monthIndex = 10;
    while (term >= 0 && moment < cal_solar_term(year, term))
        term -= 2;
    if (term == 0)
        monthIndex = 11;
    else if (term > 0) {
        pillarYear = year;
        monthIndex = (term - 2) / 2;
    }
    int dayIndex = modulo(days + 2440637, 60), hourBranch = (hour + 1) / 2 % 12;
    pillars[0] = modulo(pillarYear - 4, 10);
    pillars[1] = modulo(pillarYear - 4, 12);
    pillars[2] = (pillars[0] % 5 * 2 + 2 + monthIndex) % 10;
    pillars[3] = (monthIndex + 2) % 12;
    pillars[4] = dayIndex % 10;
    pillars[5] = dayIndex % 12;
    pillars[6] = (pillars[4] % 5 * 2 + hourBranch) % 10;
    pillars[7] = hourBranch;
}
