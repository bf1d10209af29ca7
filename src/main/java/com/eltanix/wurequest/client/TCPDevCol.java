/*
 * Groups a numeric device type with its device list as two indexed properties in fixed order. The
 * register method adds this type's mapping and then the device list's, so DevList can be decoded.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class TCPDevCol extends BaseObject{

    public int DevType;
    public ArrayOfTCPDevice DevList;


    /**
     * Index 0 returns DevType boxed as Integer; any index other than 0 or 1 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.DevType;
            case 1:
                return this.DevList;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index) {
            case 0:
                info.type = int.class;
                info.name = "DevType";
                break;
            case 1:
                info.type = new ArrayOfTCPDevice().getClass();
                info.name = "DevList";
                break;
        }
    }

    /**
     * DevType is parsed from the value's text, so "3" sets 3, while non-numeric text or null
     * throws. DevList is cast as given.
     */
    @Override
    public void setProperty(int index, Object value) {
        switch(index) {
            case 0:
                this.DevType = Integer.parseInt(value.toString());
                break;
            case 1:
                this.DevList = (ArrayOfTCPDevice) value;
                break;
        }
    }

    /**
     * The list type is registered after this one so nested DevList elements resolve to
     * ArrayOfTCPDevice.
     */
    public void register(SoapSerializationEnvelope envelope) {
        envelope.addMapping("http://elecline.com/ELAS", "TCPDevCol", this.getClass());

        new ArrayOfTCPDevice().register(envelope);
    }
}
