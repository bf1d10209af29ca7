/*
 * Carries cameraId, fileType, itemsPath (an ArrayOfString) and the ints imgCnt, imgPreCnt, clipDur
 * and clipPreDur, which the SOAP envelope reads and writes as indexed properties. Indices 0 to 6
 * follow the field order in all four property methods, so adding a field means extending each
 * switch and the count together. register maps the element name and the nested string array type.
 */
package com.eltanix.wurequest.client;

import java.util.Hashtable;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ContentSeq extends BaseObject {
    public int cameraId;
    public int fileType;
    public ArrayOfString itemsPath;
    public int imgCnt;
    public int imgPreCnt;
    public int clipDur;
    public int clipPreDur;

    @Override
    public Object getProperty(int aIndex)
    {
        switch(aIndex) {
            // Int fields are returned boxed, so the envelope receives Integer objects.
            case 0: return cameraId;
            case 1: return fileType;
            case 2: return itemsPath;
            case 3: return imgCnt;
            case 4: return imgPreCnt;
            case 5: return clipDur;
            case 6: return clipPreDur;
        }
        return null;
    }

    @Override
    public int getPropertyCount()
    {
        return 7;
    }

    @Override
    public void getPropertyInfo(int aIndex, Hashtable aProperties, PropertyInfo aInfo)
    {
        switch(aIndex)
        {
            case 0:
                aInfo.name = "cameraId";
                // Integer.TYPE declares the property to the envelope as a primitive int.
                aInfo.type = Integer.TYPE;
                break;
            case 1:
                aInfo.name = "fileType";
                aInfo.type = Integer.TYPE;
                break;
            case 2:
                aInfo.name = "itemsPath";
                aInfo.type = new ArrayOfString().getClass();
                break;
            case 3:
                aInfo.name = "imgCnt";
                aInfo.type = Integer.TYPE;
                break;
            case 4:
                aInfo.name = "imgPreCnt";
                aInfo.type = Integer.TYPE;
                break;
            case 5:
                aInfo.name = "clipDur";
                aInfo.type = Integer.TYPE;
                break;
            case 6:
                aInfo.name = "clipPreDur";
                aInfo.type = Integer.TYPE;
                break;
        }
    }

    @Override
    public void setProperty(int index, Object property)
    {
        switch(index) {
            // Int values arrive as objects whose text is parsed, so a text of "3" gives 3; a null
            // property throws NullPointerException and non-numeric text throws
            // NumberFormatException.
            case 0: cameraId = Integer.parseInt(property.toString()); break;
            case 1: fileType = Integer.parseInt(property.toString()); break;
            // Only the path array is cast rather than parsed, and a value of another class throws
            // ClassCastException.
            case 2: itemsPath  = (ArrayOfString)property; break;
            case 3: imgCnt = Integer.parseInt(property.toString()); break;
            case 4: imgPreCnt = Integer.parseInt(property.toString()); break;
            case 5: clipDur = Integer.parseInt(property.toString()); break;
            case 6: clipPreDur = Integer.parseInt(property.toString()); break;
        }
    }

    public void register(SoapSerializationEnvelope aEnvelope)
    {
        aEnvelope.addMapping("http://elecline.com/ELAS", "ContentSeq", this.getClass());
        new ArrayOfString().register(aEnvelope);
    }
}
