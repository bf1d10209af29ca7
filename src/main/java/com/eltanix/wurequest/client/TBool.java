/*
 * Three-state boolean carried as the text False, True or BoolNotSet. It is its own marshal under
 * the "TBool" type name: readInstance parses the text, and writeInstance writes it back.
 */
package com.eltanix.wurequest.client;

import java.io.IOException;

import org.ksoap2.serialization.Marshal;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class TBool implements Marshal{

    protected static final String NAMESPACE = "http://elecline.com/ELAS";

    public enum TBoolCode {
        False("False"),
        True("True"),
        BoolNotSet("BoolNotSet");

        private String mValue;

        private TBoolCode(String value) {
            mValue = value;
        }
    }
    public TBool() {
    }

    public TBoolCode code;

    /**
     * Exact, case-sensitive lookup by constant name: "True" gives True, while "true" or empty text
     * throws IllegalArgumentException.
     */
    @Override
    public Object readInstance(XmlPullParser xpp, String namespace, String name,
            PropertyInfo expected) throws IOException,
            XmlPullParserException {
        TBool tBool = new TBool();
        String bool = xpp.nextText();
        tBool.code = TBoolCode.valueOf(bool);
        return tBool;
    }

    /**
     * Requires code to be set. The text written equals the constant's name, so readInstance reads
     * back the same constant.
     */
    @Override
    public void writeInstance(XmlSerializer xs, Object bool)
            throws IOException {
        TBool tBool = ((TBool) bool);
        xs.text(tBool.code.mValue);

    }

    @Override
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping(NAMESPACE, "TBool", this.getClass(), new TBool());

    }
}
