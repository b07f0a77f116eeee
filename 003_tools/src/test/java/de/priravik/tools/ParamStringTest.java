/*
 * Checks that ParamString splits a string at its separator into indexed parameters, converts them
 * to int, long, double, float and boolean, and throws WrongParamIndexException for an index
 * outside the range or WrongTypeException for a value that is no boolean.
 */
package de.priravik.tools;

import static org.junit.Assert.*;

import org.junit.Test;

public class ParamStringTest {

  @Test
  public void splitsAtTheSeparatorAndConverts() throws Exception {
    ParamString ps = new ParamString();
    ps.init("a||3|2.5|true");
    assertEquals(5, ps.getCount());
    assertEquals("a", ps.getParam(0));
    // An empty field between two separators still counts, so "a||3|2.5|true" gives five
    // parameters.
    assertEquals("", ps.getParam(1));
    assertEquals(3, ps.getInt(2));
    assertEquals(3L, ps.getLong(2));
    assertEquals(2.5, ps.getDouble(3), 0);
    assertEquals(2.5f, ps.getFloat(3), 0);
    assertTrue(ps.getBool(4));

    // a repeated init replaces the parameters, with the new separator
    ps.setTrennzeichen("::");
    ps.init("x::0");
    assertEquals(2, ps.getCount());
    // "0" reads as false.
    assertFalse(ps.getBool(1));
  }

  @Test
  public void rejectsWrongIndexAndType() throws Exception {
    ParamString ps = new ParamString();
    ps.init("a|yes");
    try {
      ps.getParam(2);
      fail();
    }
    catch (WrongParamIndexException e) {
    }
    try {
      ps.getParam(-1);
      fail();
    }
    catch (WrongParamIndexException e) {
    }
    try {
      // "yes" is not taken as a boolean value.
      ps.getBool(1);
      fail();
    }
    catch (WrongTypeException e) {
    }
  }
}
