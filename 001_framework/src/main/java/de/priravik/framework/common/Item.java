package de.priravik.framework.common;

import java.util.Hashtable;

/**
 * Basisklasse eines fachlichen Objekts. Seine Attribute sind seine &ouml;ffentlichen Getter ohne
 * Parameter; der technische Name ist der Name des Getters ohne "get" (getQuestion: "Question").
 * The attributes of an item are its public no-argument getters.
 */
public class Item
{
    /** Konstante f&uuml;r ein Attribut, das nicht angezeigt wird */
    public static final int INVISIBLE = 1;

    /** Die Kennung des Items */
    private String itemId;

    /** Der Name des Items */
    private String name;

    /** Die registrierten Attribute, kleingeschrieben, mit ihrer Art */
    private Hashtable attributes = new Hashtable(10);

    /**
     * Konstruktor
     */
    public Item()
    {
    }

    /**
     * Konstruktor
     * @param itemId die Kennung des Items
     * @param name der Name des Items
     */
    public Item(String itemId, String name)
    {
        this.itemId = itemId;
        this.name = name;
    }

    /**
     * @return die Kennung des Items
     */
    public String getItemId()
    {
        return itemId;
    }

    /**
     * @return der Name des Items
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name der Name des Items
     */
    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Registriert die Art eines Attributs, z.B. INVISIBLE.
     * @param attribute der technische Name, Gro&szlig;-/Kleinschreibung egal
     * @param type die Art
     */
    public void registerAttribute(String attribute, int type)
    {
        attributes.put(attribute.toLowerCase(), new Integer(type));
    }

    /**
     * Pr&uuml;ft, ob ein Attribut angezeigt wird.
     * @param technicalName der technische Name
     * @return false, falls das Attribut als INVISIBLE registriert ist, sonst true
     */
    protected boolean isVisible(String technicalName)
    {
        return !new Integer(INVISIBLE).equals(attributes.get(technicalName.toLowerCase()));
    }

    /**
     * Bildet den technischen Namen eines Attributs auf den Spaltennamen ab.
     * @param technicalName der technische Name
     * @return der Spaltenname, hier der technische Name selbst
     */
    protected String mapColumnNames(String technicalName)
    {
        return technicalName;
    }
}
