/*
 * Holds the reply to _protSelfRegUser: a TASError object and an integer result code, read and
 * written by ksoap2 through the index-based property methods. register maps the reply element name
 * and the TASError type. The int field needs no mapping because ksoap2 handles primitive types
 * itself.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class _protSelfRegUserResponse extends BaseObject
{
    public TASError _protSelfRegUserResult;
    public int result;
    
    @Override
    public Object getProperty(int index)
    {
        switch(index)
        {
            case 0:
                return _protSelfRegUserResult;
            case 1:
                // The int is autoboxed to an Integer here.
                return result;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
    {
        switch(index)
        {
            case 0:
                info.type = new TASError().getClass();
                info.name = "_protSelfRegUserResult";
                break;
            case 1:
                info.type = int.class;
                info.name = "result";
                break;
            default:
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value)
    {
        switch(index)
        {
            case 0:
                _protSelfRegUserResult = (TASError)value;
                break;
            case 1:
                // The parser may hand over any object, so its text form is parsed. For example,
                // text "3" stores 3, while non-numeric text throws NumberFormatException and a
                // null value throws NullPointerException.
                result = Integer.parseInt(value.toString());
                break;
        }
    }
    
    public void register(SoapSerializationEnvelope envelope)
    {
       envelope.addMapping("http://elecline.com/ELAS", "_protSelfRegUserResponse",this.getClass());
       
       TASError _protSelfRegUserResult = new TASError();
       _protSelfRegUserResult.register(envelope);
    }
}
