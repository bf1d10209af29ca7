/*
 * Holds ECReply, a TCPStateReply; CPTime, a SoapDate; and four boolean flags. These are exposed to
 * the SOAP envelope as six indexed properties in field order. The flags are declared to the
 * envelope as String, so incoming values arrive as text and setProperty converts them to booleans.
 * register maps this element plus the nested TCPStateReply and SoapDate types.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ExtendedCPStatus  extends BaseObject {
    public TCPStateReply ECReply;
    public SoapDate CPTime;
    public boolean partReadySupported;
    public boolean partFullReady;
    public boolean part1Ready;
    public boolean part2Ready;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            case 0: return ECReply;
            case 1: return CPTime;
            case 2: return partReadySupported;
            case 3: return partFullReady;
            case 4: return part1Ready;
            case 5: return part2Ready;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 6;
    }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0: aInfo.name = "ECReply"; aInfo.type = new TCPStateReply().getClass(); break;
            case 1: aInfo.name = "CPTime"; aInfo.type = new SoapDate().getClass(); break;
            // Declaring the flags as String means they are delivered as text rather than as
            // boolean objects, which the String casts in setProperty rely on.
            case 2: aInfo.name = "partReadySupported"; aInfo.type = new String().getClass(); break;
            case 3: aInfo.name = "partFullReady"; aInfo.type = new String().getClass(); break;
            case 4: aInfo.name = "part1Ready"; aInfo.type = new String().getClass(); break;
            case 5: aInfo.name = "part2Ready"; aInfo.type = new String().getClass(); break;
            default:break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            case 0: ECReply  = (TCPStateReply)property; break;
            case 1: CPTime = (SoapDate)property; break;
            // parseBoolean returns true only for the text true in any letter case; "1", "yes", an
            // empty string or null all give false. A value that is not a String throws
            // ClassCastException.
            case 2: partReadySupported = Boolean.parseBoolean((String)property);  break;
            case 3: partFullReady = Boolean.parseBoolean((String)property);  break;
            case 4: part1Ready = Boolean.parseBoolean((String)property);  break;
            case 5: part2Ready = Boolean.parseBoolean((String)property); break;
            default: break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "ExtendedCPStatus", this.getClass());
        new TCPStateReply().register(aEnvelope);
        new SoapDate().register(aEnvelope);
    }
}
