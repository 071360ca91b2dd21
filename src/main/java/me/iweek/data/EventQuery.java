package me.iweek.data;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import me.iweek.jni.JNIServer;
import me.iweek.util.AppUtil;
import me.iweek.wannianli.WannianliActivity;

/**
 * The server's two files. The configuration:
 * {@code <update holiday="URL" holidaycycle="s" updatecycle="s"><content href="" title="" body=""/></update>}
 * (content only when there is a notice). The holiday file, saved by PollService:
 * {@code <holidays><holiday year="2025" month="10" start="1" end="9" name="国庆节" type="holiday|workday"/></holidays>},
 * end exclusive.
 */
public final class EventQuery {

    private EventQuery() {
    }

    /** The month's rows {start day, end day (exclusive), name, "holiday"|"workday"}; none without a file. */
    public static ArrayList<String[]> getHolidays(Context context, int year, int month) {
        ArrayList<String[]> rows = new ArrayList<String[]>();
        String text = AppUtil.readFile(AppUtil.getStoragePath(context, "/.Iweek/")
                + JNIServer.Poll.HOLIDAY_FILE_NAME);
        if (text == null) {
            return rows;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(text));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && JNIServer.Poll.HOLIDAY.equals(parser.getName())
                        && String.valueOf(year).equals(parser.getAttributeValue(null, "year"))
                        && String.valueOf(month).equals(parser.getAttributeValue(null, "month"))) {
                    rows.add(new String[] { parser.getAttributeValue(null, "start"),
                            parser.getAttributeValue(null, "end"), parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "type") });
                }
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }
        return rows;
    }

    /** Stores the configuration in the {@code interfaces} preferences and hands a notice to UpdateReceiver. */
    public static void handleResponse(Context context, InputStream response)
            throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(AppUtil.readStream(response)));
        SharedPreferences.Editor editor = context.getSharedPreferences(JNIServer.Poll.POLL_SP_NAME,
                Context.MODE_PRIVATE).edit();
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            if ("update".equals(parser.getName())) {
                // the cycles are ints; the holiday address and the API settings (birthdaySet, getBanner) strings
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i), value = parser.getAttributeValue(i);
                    if (JNIServer.Poll.HOLIDAY_CYCLE.equals(name) || JNIServer.Poll.UPDATE_CYCLE.equals(name)) {
                        editor.putInt(name, Integer.parseInt(value));
                    } else {
                        editor.putString(name, value);
                    }
                }
            } else if ("content".equals(parser.getName())) {
                Intent notice = new Intent(context, WannianliActivity.UpdateReceiver.class);
                for (String key : new String[] { JNIServer.Poll.CONTENT_LINK, JNIServer.Poll.CONTENT_TITLE,
                        JNIServer.Poll.CONTENT_BODY }) {
                    notice.putExtra(key, parser.getAttributeValue(null, key));
                }
                context.sendBroadcast(notice);
            }
        }
        editor.commit();
    }
}
