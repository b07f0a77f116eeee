/*
 * Exercises TreeItem as a node of a Swing DefaultTreeModel shown in a JTree. The first test builds
 * a small tree both through the model and through TreeItem.insert, then checks ancestry, row
 * layout and child order, and checks that moving or removing nodes updates both the old and the
 * new parent. The second test checks which inserts, removals, parent changes and names TreeItem
 * rejects, and which exception type each case throws.
 */
package de.priravik.framework.tree;

import static org.junit.Assert.*;

import java.util.Collections;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.Test;

public class TreeItemTest
{
    @Test
    public void buildsAndChangesATreeModel()
    {
        TreeItem root = new TreeItem("Themen");
        DefaultTreeModel model = new DefaultTreeModel(root);
        JTree tree = new JTree(model);
        TreeItem englisch = new TreeItem("Englisch");
        TreeItem tiere = new TreeItem("Tiere");
        TreeItem fragen = new TreeItem("Fragen");
        // Englisch and Fragen go under the root through the model and Tiere goes under Englisch,
        // so the root's order is Englisch, Fragen before the direct insert below.
        model.insertNodeInto(englisch, root, 0);
        model.insertNodeInto(fragen, root, 1);
        model.insertNodeInto(tiere, englisch, 0);
        // an index past the end appends
        root.insert(new TreeItem("Mathe"), 7);

        // Englisch sits at index 0 and Fragen at index 1, so Mathe, appended from index 7, lands
        // at index 2.
        assertEquals("Mathe", root.getChildAt(2).toString());
        assertSame(root, tiere.getRoot());
        assertTrue(tiere.isNodeAncestor(root));
        assertTrue(root.isNodeDescendant(tiere));
        // Tiere and Fragen share the root Themen, so they count as related.
        assertTrue(tiere.isNodeRelated(fragen));
        assertTrue(root.containsRekurChild(tiere));
        // Expanding row 0, which is the root, shows its children, so Englisch, its first child, is
        // on row 1.
        tree.expandRow(0);
        assertEquals(1, tree.getRowForPath(new TreePath(new Object[] {root, englisch})));
        assertEquals("[Englisch, Fragen, Mathe]", Collections.list(root.children()).toString());

        // moving a node takes it away from its old parent
        fragen.insert(tiere, 0);
        // Tiere was the only child of Englisch, so Englisch is left with none once Tiere is
        // inserted under Fragen.
        assertEquals(0, englisch.getChildCount());
        assertSame(fragen, tiere.getParent());

        // Fragen leaves the root with Tiere still below it, so Fragen becomes the root of its own
        // tree and Tiere no longer shares a root with Englisch.
        model.removeNodeFromParent(fragen);
        assertTrue(fragen.isRoot());
        assertFalse(tiere.isNodeRelated(englisch));
        englisch.removeFromParent();
        // Englisch and Fragen are gone from the root's three children, so only Mathe is left.
        assertEquals(1, root.getChildCount());

        // a child named with its parent stands in the parent's children and can move on
        TreeItem physik = new TreeItem("Physik", null, true, root);
        // Mathe is at index 0, so Physik, added through its constructor, becomes the second child.
        assertSame(physik, root.getChildAt(1));
        fragen.insert(physik, 0);
        assertEquals(1, root.getChildCount());
        assertSame(fragen, physik.getParent());
    }

    @Test
    public void refusesCyclesForeignNodesAndChildrenWhereNotAllowed()
    {
        TreeItem root = new TreeItem("root");
        TreeItem kind = new TreeItem("kind");
        root.insert(kind, 0);
        try
        {
            // Putting the root below its own child would make a cycle, which is refused.
            kind.insert(root, 0);
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            root.setParent(kind);
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            // A node that is not a child of the root cannot be removed from it.
            root.remove(new TreeItem("fremd"));
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        try
        {
            // A TreeItem built with false as its second argument refuses children, and this throws
            // IllegalStateException rather than IllegalArgumentException.
            new TreeItem("blatt", false).insert(new TreeItem("x"), 0);
            fail();
        }
        catch(IllegalStateException e)
        {
        }
        try
        {
            // A name made only of a blank is refused.
            new TreeItem(" ");
            fail();
        }
        catch(IllegalArgumentException e)
        {
        }
        // With a string as its second argument the item keeps it as its id and does not allow
        // children.
        TreeItem mitId = new TreeItem("Name", "id-1");
        assertEquals("id-1", mitId.getItemId());
        assertFalse(mitId.getAllowsChildren());
    }
}
