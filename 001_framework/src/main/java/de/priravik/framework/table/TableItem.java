package de.priravik.framework.table;

import de.priravik.framework.common.Item;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Ein Item, das als Zeile in einer BusinessTable steht. Die Spalten sind seine sichtbaren Attribute,
 * in der Reihenfolge der gleichnamigen Felder, die &uuml;brigen nach Namen.
 * An item shown as a row of a BusinessTable; its columns are its visible attributes.
 */
public class TableItem extends Item
{
    /**
     * Gibt die technischen Namen der sichtbaren Attribute zur&uuml;ck.
     */
    String[] attributeNames()
    {
        final List felder = new ArrayList();
        for(Class c = getClass(); c != null; c = c.getSuperclass())
        {
            Field[] f = c.getDeclaredFields();
            for(int i = 0;i<f.length;i++)
                felder.add(f[i].getName().toLowerCase());
        }

        List names = new ArrayList();
        Method[] m = getClass().getMethods();
        for(int i = 0;i<m.length;i++)
        {
            String name = m[i].getName();
            if(name.startsWith("get") && name.length() > 3 && m[i].getParameterTypes().length == 0
               && m[i].getDeclaringClass() != Object.class && isVisible(name.substring(3)))
                names.add(name.substring(3));
        }
        Collections.sort(names, new Comparator()
        {
            public int compare(Object a, Object b)
            {
                int ia = felder.indexOf(((String)a).toLowerCase());
                int ib = felder.indexOf(((String)b).toLowerCase());
                if(ia != ib)
                    return (ia < 0) ? 1 : (ib < 0) ? -1 : ia - ib;
                return ((String)a).compareTo((String)b);
            }
        });
        return (String[])names.toArray(new String[names.size()]);
    }

    /**
     * Gibt den Spaltennamen eines Attributs zur&uuml;ck.
     */
    String columnTitle(String technicalName)
    {
        return mapColumnNames(technicalName);
    }

    /**
     * Liest ein Attribut &uuml;ber seinen Getter.
     */
    Object read(String technicalName)
    {
        try
        {
            return getClass().getMethod("get" + technicalName).invoke(this);
        }
        catch(Exception e)
        {
            throw new RuntimeException("Attribut " + technicalName + " nicht lesbar", e);
        }
    }

    /**
     * Schreibt ein Attribut &uuml;ber seinen Setter.
     */
    void write(String technicalName, Object value)
    {
        try
        {
            Class type = getClass().getMethod("get" + technicalName).getReturnType();
            getClass().getMethod("set" + technicalName, type).invoke(this, value);
        }
        catch(Exception e)
        {
            throw new RuntimeException("Attribut " + technicalName + " nicht schreibbar", e);
        }
    }
}
