/*
 * One device entry of number, description and extra text, exposed as three indexed properties in a
 * fixed order shared by all accessors. It registers only its own mapping because it holds no
 * nested custom types.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPDevice extends BaseObject{

    public int Num;
    public String Desc;
    public String Extra;



    /**
     * Num comes back boxed; any index outside 0 to 2 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index) {
            case 0:
                return this.Num;
            case 1:
                return this.Desc;
            case 2:
                return this.Extra;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 3;
    }


    /**
     * An unknown index leaves info unchanged, and getPropertyCount of 3 keeps indexes within 0 to
     * 2.
     */
    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = int.class;
                info.name = "Num";
                break;
            case 1:
                info.type = new String().getClass();
                info.name = "Desc";
                break;
            case 2:
                info.type = new String().getClass();
                info.name = "Extra";
                break;
        }
    }

    /**
     * Num is parsed from the value's text, so "5" sets 5, while non-numeric text or null throws.
     * Desc and Extra are cast directly, so a null value is stored as null.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case 0:
                this.Num = Integer.parseInt(value.toString());
                break;
            case 1:
                this.Desc = (String) value;
                break;
            case 2:
                this.Extra = (String) value;
                break;
        }
    }

    public void register(SoapSerializationEnvelope envelope) {
         envelope.addMapping("http://elecline.com/ELAS", "TCPDevice", this.getClass());
    }
}
