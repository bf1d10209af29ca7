/*
 * Marshal that converts dates to and from text of the form yyyy-MM-dd'T'HH:mm:ss, with no zone
 * field and no fractional seconds. Registering it under the "SoapDate" type name lets date fields
 * of other types, such as a log time, be read as SoapDate.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapDate extends Date implements Marshal{

    protected static final String NAMESPACE = "http://elecline.com/ELAS";
    private static final long serialVersionUID = 1126881166911096906L;

    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name,
            PropertyInfo expected) throws IOException,
            XmlPullParserException {
        SoapDate date = null;
        try {
            date = new SoapDate();
            // No time zone is set on the formatter, so the text is read as wall-clock time in the
            // JVM default zone, and a fresh formatter is built for each call.
            SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date date1 = dateFormatter.parse(xpp.nextText());
            date.setTime(date1.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }
        return date;
    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "SoapDate", this.getClass(), new SoapDate());

    }

    @Override
    public void writeInstance(XmlSerializer xs, Object date) throws IOException {
        // Copies only the millisecond time, so any Date, SoapDate included, is written the same
        // way, also in the default zone to match readInstance.
        Date date1  = new Date();
        date1.setTime(((Date) date).getTime());
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        String xdate = dateFormatter.format(date1);
        xs.text(xdate);
    }

}
