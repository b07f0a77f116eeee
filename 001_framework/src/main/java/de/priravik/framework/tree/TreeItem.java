package de.priravik.framework.tree;

import de.priravik.framework.common.Item;

import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Diese Klasse repr&auml;sentiert einen Knoten in einem Treemodell.
 */
public class TreeItem extends Item implements MutableTreeNode
{
    /**
     * Attached payload, returned unchanged by getUserObject.
     */
    protected Object userObject;

    /**
     * When false, insert throws IllegalStateException.
     */
    protected boolean allowsChildren;

    protected TreeItem parent;

    /**
     * Created lazily by the first insert, so null means no child has ever been added. Elements are
     * always TreeItem instances.
     */
    protected LinkedList children;


    /**
     * Konstruktor
     * @param name der name des TreeItem
     */
    public TreeItem(String name)
    {
        this(name,true);
    }


    /**
     * Konstruktor
     * @param name der name des TreeItem
     * @param allowsChildren ob das Item Kinder haben darf
     */
    public TreeItem(String name, boolean allowsChildren)
    {
        this(name, null, allowsChildren);
    }


    /**
     * Konstruktor
     * @param name der name des TreeItem
     * @param userObject das benutzerdefinierte Objekt
     */
    public TreeItem(String name, Object userObject)
    {
        this(name, userObject, true);
    }


    /**
     * Konstruktor
     * @param name der name des TreeItem
     * @param userObject das benutzerdefinierte Objekt
     * @param allowsChildren ob das Item Kinder haben darf
     */
    public TreeItem(String name, Object userObject, boolean allowsChildren)
    {
        this(name, userObject, allowsChildren, null);
    }


    /**
     * Konstruktor
     */
    public TreeItem(String name, Object userObject, boolean allowsChildren, TreeItem parent)
    {
        super();

        if(name==null)
            throw new IllegalArgumentException("Der Name fuer das TreeItem darf nicht NULL sein.");

        // Blank names such as "  " trim to "" and are rejected along with the empty string.
        if(name.trim().equals(""))
            throw new IllegalArgumentException("Der Name fuer das TreeItem darf nicht leer sein.");

        setName(name);
        this.allowsChildren = allowsChildren;
        this.userObject = userObject;
        // A given parent takes the item as its last child, so the parent reference and the
        // parent's child list agree. insert runs the type and cycle checks of setParent.
        if(parent!=null)
            parent.insert(this, parent.getChildCount());
    }

    /**
     * The name is checked only after super has received it. allowsChildren, userObject and parent
     * keep their defaults (false, null, null).
     */
    public TreeItem(String name, String itemId)
    {
        super(itemId, name);

        if(name==null)
            throw new IllegalArgumentException("Der Name fuer das TreeItem darf nicht NULL sein.");

        if(name.trim().equals(""))
            throw new IllegalArgumentException("Der Name fuer das TreeItem darf nicht leer sein.");
    }


    /**
     * Gibt zur&uuml;ck, ob das Item keinen Kindeintrag hat.
     * @return ein boolscher Wert, true, falls kein Kindeintrag vorhanden, sonst false
     */
    public boolean isLeaf()
    {
        if(getChildCount()==0)
            return true;
        return false;
    }


    /**
     * Gibt das Kindelement an einem bestimmten Index zur&uuml;ck.
     * @param index, index des zur&uuml;ckzugebenden Kindes
     * @return das Kindelement
     */
    public javax.swing.tree.TreeNode getChildAt(int index)
    {
        // Returns null instead of throwing while no child list exists yet.
        if(children==null)
            return null;
        if((index<0)||(index>=children.size()))
            throw new ArrayIndexOutOfBoundsException("Index au&szlig;erhalb des g&uuml;ltigen Bereichs.");

        return (TreeItem)children.get(index);
    }


    /**
     * Gibt die Anzahl der Kindelemente zur&uuml;ck.
     * @return Anzahl der Kindelemente
     */
    public int getChildCount()
    {
        if(children==null)
            return 0;
        return children.size();
    }


    /**
     * Gibt alle Kindelemente zur&uuml;ck.
     * @return eine Enumeration von Kindelementen
     */
    public java.util.Enumeration children()
    {
        if(children==null)
        {
            java.util.Vector v = new java.util.Vector();
            return v.elements();
        }
        else
        {
            // Copies the children into a new Vector, so a later insert or remove does not affect
            // an enumeration already handed out.
            Object[] a = children.toArray();
            java.util.Vector v = new java.util.Vector(a.length);
            for(int i = 0;i<a.length;i++)
            {
                v.addElement(a[i]);
            }
            return v.elements();
        }
    }


    /**
     * Gibt das Elternelement zur&uuml;ck.
     * @return das Elternelement
     */
    public javax.swing.tree.TreeNode getParent()
    {
        return parent;
    }


    /**
     * Gibt den Index eines Kindelementes zur&uuml;ck.
     * @param node das Kindelement
     * @return Index eines bestimmten Kindelementes
     */
    public int getIndex(javax.swing.tree.TreeNode node)
    {
        if(children==null)
            return -1;

        // indexOf compares with equals and returns -1 when the node is not found.
        return children.indexOf(node);
    }


    /**
     * Gibt zur&uuml;ck, ob dieses Item Kinder haben darf.
     * @return ein boolscher Wert, true, falls Kinder erlaubt sind, sonst false
     */
    public boolean getAllowsChildren()
    {
        return allowsChildren;
    }


    /**
     * Setzt ein benutzerdefiniertes Objekt.
     * @param userObject das Objekt
     */
    public void setUserObject(Object userObject)
    {
        this.userObject = userObject;
    }


    /**
     * Gibt das benutzerdefinierte Objekt zur&uuml;ck.
     * @return das Objekt
     */
    public Object getUserObject()
    {
        return userObject;
    }


    /**
     * F&uuml;gt ein neues Knotenelement an einer bestimmten Stelle in die Kinder ein.
     * @param child, einzuf&uuml;gender Knoten
     * @param index, an dem eingef&uuml;gt werden soll
     */
    public void insert(MutableTreeNode child, int index)
    {
        if(!allowsChildren)
            throw new IllegalStateException("Das Item erlaubt keine Eintr&auml;ge.");

        if(child==null)
            throw new IllegalArgumentException("Neuer Eintrag ist NULL");

        // isNodeAncestor also matches this item itself, so inserting the node or any of its
        // ancestors is rejected. This keeps the parent chain free of cycles.
        if(isNodeAncestor(child))
            throw new IllegalArgumentException("Eintrag ist ein &uuml;bergeordnetes Objekt.");

        if(!isTreeItem(child))
            throw new IllegalArgumentException("Neues Child ist vom falschen Typ: "+child.getClass().getName());

        // falls das Item bereits einen Parent besitzt, wird der Kindeintrag vorher vom alten Parent entfernt
        TreeItem oldParent = (TreeItem)child.getParent();
        // The child is detached first. If its old parent is this item, the child list shrinks, and
        // index then refers to the shortened list.
        if(oldParent!=null)
            oldParent.remove(child);

        // setParent runs before the list change, so a failing cycle check leaves the children
        // unchanged.
        child.setParent(this);
        if(children==null)
            children = new LinkedList();

        // Out-of-range indices are clamped rather than rejected. With 3 children, index 7 appends
        // at the end and index -2 inserts at the front.
        if(index>children.size())
            children.addLast(child);
        else if(index<0)
            children.addFirst(child);
        else
            children.add(index, child);
    }


    /**
     * Setzt das aktuelle Elternelement.
     * @param newParent, das neue Elternelement
     */
    public void setParent(MutableTreeNode newParent)
    {
        if(newParent==null)
            parent = null;
        else
        {
            if(!isTreeItem(newParent))
                throw new IllegalArgumentException("Neuer Parent ist vom falschen Typ: "+newParent.getClass().getName());

            // Rejects a new parent that lies anywhere below this item, which would otherwise
            // create a cycle.
            if(containsRekurChild(newParent))
                throw new IllegalArgumentException("Das Parentobjekt kann nicht gleichzeitig ein Kindobjekt sein.");

            this.parent = (TreeItem)newParent;
        }
    }


    /**
     * Entfernt das Kindelement an einem Index.
     * @param index des zu l&ouml;schenden Kinds
     */
    public void remove(int index)
    {
        if(children==null)
            return;

        if((index<0)||(index>=children.size()))
            throw new ArrayIndexOutOfBoundsException("Index au&szlig;erhalb des g&uuml;ltigen Bereichs: "+index);

        // The child is fetched before removal so that its parent link can still be cleared
        // afterwards.
        TreeItem child = (TreeItem)getChildAt(index);

        children.remove(index);
        child.setParent(null);
    }


    /**
     * Entfernt einen bestimmten Kindsknoten.
     * @param node, der zu l&ouml;schende Knoten
     */
    public void remove(MutableTreeNode node)
    {
        if(node == null)
            throw new IllegalArgumentException("Zu l&ouml;schender Knoten darf nicht NULL sein.");

        if(!isTreeItem(node))
            throw new IllegalArgumentException("Zu l&ouml;schender Knoten ist vom falschen Typ: "+node.getClass().getName());

        // Membership is decided by the node's parent reference, not by searching the list.
        if(!isNodeChild(node))
            throw new IllegalArgumentException("Knoten ist kein Element dieses Items.");

        remove(getIndex(node));
    }


    /**
     * Entfernt sich selbst von dem aktuellen Elternelement.
     */
    public void removeFromParent()
    {
        TreeItem parent = (TreeItem)getParent();
        if(parent != null)
            parent.remove(this);
    }


    /**
     * Pr&uuml;ft, ob ein &uuml;bergebener Knoten dieser Knoten selbst oder ein <em>Vorfahr</em> dieses Knotens ist.
     * @param node der zu &uuml;berpr&uuml;fende Knoten
     * @return boscher Wert, true, falls node Ahnenknoten ist, sonst false
     */
    public boolean isNodeAncestor(TreeNode node)
    {
        if(node == null)
            return false;

        if(!isTreeItem(node))
            throw new IllegalArgumentException(
                    "&Uuml;bergebener Knoten ist vom falschen Typ: "+node.getClass().getName());

        // The walk starts at this item, so a node counts as its own ancestor. It ends at the root,
        // whose parent is null.
        TreeItem ancestor = this;
        do
        {
            if(ancestor == node)
                return true;
        } while((ancestor = (TreeItem)ancestor.getParent()) != null);

        return false;
    }


    /**
     * Pr&uuml;ft ob der Knoten von diesem Knoten abstammt
     * @param node der zu &uuml;berpr&uuml;fende Knoten
     * @return boscher Wert, true, falls node Abkomme ist, sonst false
     */
    public boolean isNodeDescendant(TreeNode node)
    {
        if(node == null)
            return false;

        if(!isTreeItem(node))
            throw new IllegalArgumentException(
                    "&Uuml;bergebener Knoten ist vom falschen Typ: "+node.getClass().getName());

        // Reverses the ancestor test: node is a descendant when this item lies on node's parent
        // chain. Node itself therefore qualifies.
        return ((TreeItem)node).isNodeAncestor(this);
    }


    /**
     * Pr&uuml;ft, ob ein Knoten im selben Baum wie dieser Knoten liegt.
     * @param node der zu &uuml;berpr&uuml;fende Knoten
     * @return boolscher Wert, true, falls beide Knoten dieselbe Wurzel haben, sonst false
     */
    public boolean isNodeRelated(TreeNode node)
    {
        if(!isTreeItem(node))
            throw new IllegalArgumentException(
                    "&Uuml;bergebener Knoten ist vom falschen Typ: "+node.getClass().getName());

        // Two nodes are related only when both parent chains end at the same root object.
        return (node != null)&&(getRoot() == ((TreeItem)node).getRoot());
    }


    /**
     * Pr&uuml;ft, ob ein Knoten direkt unterhalb dieses Knotens liegt.
     * @param node der zu &uuml;berpr&uuml;fende Knoten
     * @return boolscher Wert, true, falls Kindelement, siost false
     */
    public boolean isNodeChild(TreeNode node)
    {
        boolean retval;

        if(node == null)
            retval = false;
        else
        {
            if(!isTreeItem(node))
                throw new IllegalArgumentException(
                        "&Uuml;bergebener Knoten ist vom falschen Typ: "+node.getClass().getName());

            // Relies on node.getParent() pointing at this item, which insert sets and remove
            // clears.
            if(getChildCount()==0)
                retval = false;
            else
                retval = (node.getParent()==this);
        }
        return retval;
    }

    /**
     * Findet das oberste Elternelement.
     * @return das oberste Elternelement
     */
    public TreeNode getRoot()
    {
        TreeItem item = this;
        // Terminates because insert and setParent keep the parent chain free of cycles.
        while(!item.isRoot())
            item = (TreeItem)item.getParent();
        return item;
    }


    /**
     * Pr&uuml;ft, ob dieser Knoten der oberste Knoten ist
     * @return boolscher Wert, true, wenn oberstes Element, sonst false
     */
    public boolean isRoot()
    {
        if(getParent() == null)
            return true;
        return false;
    }


    /**
     * Pr&uuml;ft, ob ein Knoten vom richtigen Typ f&uuml;r einen Eintrag in dieses Item ist.
     * @param object das zu pr&uuml;fende Objekt
     * @return boolscher Wert, true, falls Objekt vom richtigen Typ ist, sonst false
     */
    private boolean isTreeItem(Object object)
    {
        if(object instanceof TreeItem)
            return true;
        return false;
    }


    /**
     * Pr&uuml;ft, ob die Kindelemente einen bestimmten Eintrag enthalten.
     * @param node der zu pr&uuml;fende Knoten
     * @return boolscher Wert, true, falls es sich um ein enthaltenes Objekt handelt, sonst false
     */
    public boolean containsRekurChild(TreeNode node)
    {
        // Null is not a TreeItem, so it is rejected here with an empty type name in the message.
        if(!isTreeItem(node))
            throw new IllegalArgumentException(
                    "&Uuml;bergebener Knoten ist vom falschen Typ: "+((node==null)?"":node.getClass().getName()));

        boolean result = false;
        if(children == null)
        {
            result = false;
        }
        else if(!children.contains(node))
        {
            int anzahl = children.size();
            for(int i = 0; i < anzahl; i++)
            {
                TreeItem item = (TreeItem)getChildAt(i);
                if(item.getChildCount() > 0)
                {
                    result = item.containsRekurChild(node);
                    if(result)
                        return result;
                }
            }
        }
        else
        {
            result = true;
        }
        return result;
    }


    /**
     * Gibt den Namen in Form eines Strings zur&uuml;ck.
     * @return Name in Form eines Strings
     */
    public String toString()
    {
        // Swing tree renderers use toString for the node label, so the label is the item's name.
        return getName();
    }
}
