/*
 * Holds one discussion row as public fields and lets ksoap serialize it. The SoapObject
 * constructor copies each named property it finds into the matching field, parsing text from
 * SoapPrimitive values and taking other values directly. getPropertyCount, getProperty and
 * getPropertyInfo describe the same 16 fields by index, which is how ksoap writes the object out.
 * setProperty ignores its input, so values get in only through that constructor or by setting the
 * fields directly.
 */
package com.qualetro.pathshala.wsdl;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Defines the properties of the class.
 * Discussion : Class to get details of DiscussionInfo.
 */

// Class has to implement KvmSerializable to serialize users defined objects
public class DiscussionInfo implements KvmSerializable {

    /**
     * table columns
     * @ID,@GroupID,@GroupName,@SchoolID,@IsDelete,@IsActive,@CreatedDate,@UserID,@UserType,@Title,@Description,@Attachment,@PostDate,PostedBy,PostID,Comment
     */
    public long iD;
    /**
     * Stays 0 when the response has no GroupID.
     */
    public int groupID;
    public String groupName;
    public int schoolID;
    /**
     * True only when the text is "true" in some letter case.
     */
    public boolean isDelete;
    public boolean isActive;
    /**
     * Kept as the text the server sent; no date parsing is done here.
     */
    public String createdDate;
    public int userID;
    public String userType;
    public String title;
    public String description;
    public String attachment;
    /**
     * Kept as the server's text, like createdDate.
     */
    public String postDate;
    public int postedBy;
    public long postID;
    public String comment;


    /**
     * Leaves every field at its default: 0, false or null.
     */
    public DiscussionInfo() {
    }

    /**
     * A null object returns at once with the same defaults. A missing or null property leaves that
     * field unchanged, so absent columns read as 0, false or null. Integer.parseInt throws
     * NumberFormatException on non-numeric text, e.g. an empty ID, and that exception leaves the
     * constructor.
     */
    public DiscussionInfo(SoapObject obj) {
        if (obj == null)
            return;

        if (obj.hasProperty("ID")) {
            Object value = obj.getProperty("ID");
            // A SoapPrimitive carries the value as text, so "15" becomes 15 through parseInt; a
            // value the envelope has already typed takes the second branch.
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                iD = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                iD = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("GroupID")) {
            Object value = obj.getProperty("GroupID");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                groupID = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                groupID = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("GroupName")) {
            Object value = obj.getProperty("GroupName");
            // Text fields accept either a SoapPrimitive's text or a value already delivered as a
            // String; any other type is ignored and the field stays null.
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                groupName = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                groupName = (String) value;
            }
        }

        if (obj.hasProperty("SchoolID")) {
            Object value = obj.getProperty("SchoolID");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                schoolID = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                schoolID = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("IsDelete")) {
            Object value = obj.getProperty("IsDelete");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                // Boolean.parseBoolean gives true only for "true" ignoring case, so a value such
                // as "1" maps to false.
                isDelete = Boolean.parseBoolean(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Boolean) {
                isDelete = ((Boolean) value).booleanValue();
            }
        }

        if (obj.hasProperty("IsActive")) {
            Object value = obj.getProperty("IsActive");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                isActive = Boolean.parseBoolean(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Boolean) {
                isActive = ((Boolean) value).booleanValue();
            }
        }

        if (obj.hasProperty("CreatedDate")) {
            Object value = obj.getProperty("CreatedDate");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                createdDate = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                createdDate = (String) value;
            }
        }

        if (obj.hasProperty("UserID")) {
            Object value = obj.getProperty("UserID");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                userID = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                userID = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("UserType")) {
            Object value = obj.getProperty("UserType");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                userType = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                userType = (String) value;
            }
        }

        if (obj.hasProperty("Title")) {
            Object value = obj.getProperty("Title");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                title = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                title = (String) value;
            }
        }

        if (obj.hasProperty("Description")) {
            Object value = obj.getProperty("Description");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                description = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                description = (String) value;
            }
        }

        if (obj.hasProperty("Attachment")) {
            Object value = obj.getProperty("Attachment");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                attachment = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                attachment = (String) value;
            }
        }

        if (obj.hasProperty("PostDate")) {
            Object value = obj.getProperty("PostDate");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                postDate = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                postDate = (String) value;
            }
        }

        if (obj.hasProperty("PostedBy")) {
            Object value = obj.getProperty("PostedBy");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                postedBy = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                postedBy = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("PostID")) {
            Object value = obj.getProperty("PostID");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                postID = Integer.parseInt(((SoapPrimitive) value).toString());
            } else if (value != null && value instanceof Number) {
                postID = ((Integer) value).intValue();
            }
        }

        if (obj.hasProperty("Comment")) {
            Object value = obj.getProperty("Comment");
            if (value != null && value.getClass().equals(SoapPrimitive.class))
            {
                comment = ((SoapPrimitive) value).toString();
            } else if (value != null && value instanceof String) {
                comment = (String) value;
            }
        }

    }

    /**
     * Index order here must match getPropertyInfo, which gives each value its element name; e.g.
     * index 4 returns isDelete and is named IsDelete. Numbers and booleans come back boxed;
     * indexes outside 0 to 15 return null.
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0) {
            case 0:
                return iD;
            case 1:
                return groupID;
            case 2:
                return groupName;
            case 3:
                return schoolID;
            case 4:
                return isDelete;
            case 5:
                return isActive;
            case 6:
                return createdDate;
            case 7:
                return userID;
            case 8:
                return userType;
            case 9:
                return title;
            case 10:
                return description;
            case 11:
                return attachment;
            case 12:
                return postDate;
            case 13:
                return postedBy;
            case 14:
                return postID;
            case 15:
                return comment;
        }
        return null;
    }

    /**
     * Must equal the number of cases in getProperty and getPropertyInfo; ksoap asks for indexes 0
     * up to this count minus one.
     */
    @Override
    public int getPropertyCount() {
        return 16;
    }

    /**
     * Sets the element name and type for one index; the names match those the constructor reads,
     * so a written object can be read back into the same fields. Indexes 0 and 14 are declared as
     * Long to match the long fields; an unknown index leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = Long.class;
                info.setName("ID");
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setName("GroupID");
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("GroupName");
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setName("SchoolID");
                break;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.setName("IsDelete");
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.setName("IsActive");
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("CreatedDate");
                break;
            case 7:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setName("UserID");
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("UserType");
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("Title");
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("Description");
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("Attachment");
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("PostDate");
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.setName("PostedBy");
                break;
            case 14:
                info.type = Long.class;
                info.setName("PostID");
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.setName("Comment");
                break;

            default:
                break;
        }
    }

    /**
     * Ignores both arguments, so a value set through this interface has no effect; fields are
     * filled through the SoapObject constructor instead.
     */
    @Override
    public void setProperty(int arg0, Object arg1) {
    }

    /**
     * Always returns null.
     */
    public String getInnerText() {
        return null;
    }

    /**
     * Discards the text it is given.
     */
    public void setInnerText(String s) {
    }

}
