/*
 * Checks the generated R class by reflection. One test walks every nested class but styleable and
 * requires each int constant to sit in package byte 0x7f, share one type byte with the rest of its
 * class, use a type byte no other class uses, and never repeat an id. The other requires each
 * styleable array to be strictly ascending and its NAME_attr index constants to cover every slot
 * exactly once.
 */
package com.ss.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RTest {
	@Test
	public void resourceIdsAreTypedAndUnique() throws Exception {
		Map<Integer, String> typeOwners = new HashMap<Integer, String>();
		Map<Integer, String> idOwners = new HashMap<Integer, String>();
		for (Class<?> type : R.class.getDeclaredClasses()) {
			if (type == R.styleable.class) {
				continue;
			}
			Integer typeByte = null;
			for (Field field : constants(type, int.class)) {
				String name = type.getSimpleName() + "." + field.getName();
				int id = field.getInt(null);
				assertEquals(name + " is not in the app's package 0x7f", 0x7f, id >>> 24);
				// For example, 0x7f030012 gives type byte 0x03.
				int fieldType = (id >>> 16) & 0xff;
				if (typeByte == null) {
					typeByte = fieldType;
					// The first field of a class claims the byte; put returns the earlier owner,
					// so a non-null result means two classes share it.
					assertNull(name + ": type byte already taken", typeOwners.put(typeByte, type.getSimpleName()));
				}
				assertEquals(name + ": type byte differs from the rest of its class", (int) typeByte, fieldType);
				assertNull(name + ": id repeated", idOwners.put(id, name));
			}
		}
		// Counts only classes with at least one int constant.
		assertEquals(15, typeOwners.size());
	}

	@Test
	public void styleablesAreSortedAndIndexedIntoAttrs() throws Exception {
		List<Field> indexes = constants(R.styleable.class, int.class);
		List<Field> arrays = constants(R.styleable.class, int[].class);
		assertEquals(3, arrays.size());
		for (Field arrayField : arrays) {
			String name = arrayField.getName();
			int[] attrs = (int[]) arrayField.get(null);
			for (int i = 1; i < attrs.length; i++) {
				assertTrue(name + " is not in ascending order at " + i, attrs[i - 1] < attrs[i]);
			}
			int[] seen = new int[attrs.length];
			for (Field index : indexes) {
				// The prefix NAME_ ties an index to its array; this misses nothing, but another
				// array whose name extends NAME plus an underscore would match too.
				if (!index.getName().startsWith(name + "_")) {
					continue;
				}
				int at = index.getInt(null);
				assertTrue(index.getName() + " is out of range", at >= 0 && at < attrs.length);
				seen[at]++;
				String attr = index.getName().substring(name.length() + 1);
				try {
					// Index NAME_x must point at the id of R.attr.x.
					assertEquals(index.getName(), R.attr.class.getField(attr).getInt(null), attrs[at]);
				} catch (NoSuchFieldException notAnAppAttr) {
					// android_* attributes are the platform's, not in R.attr
				}
			}
			int[] once = new int[attrs.length];
			Arrays.fill(once, 1);
			// Each slot seen exactly once means no index is duplicated or skipped.
			assertArrayEquals(name + ": indexes are not exactly 0.." + (attrs.length - 1), once, seen);
		}
	}

	/**
	 * Matches the field type exactly, so boxed or other numeric fields are not returned.
	 */
	private static List<Field> constants(Class<?> owner, Class<?> type) {
		List<Field> found = new ArrayList<Field>();
		for (Field field : owner.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (field.getType() == type && Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
				found.add(field);
			}
		}
		return found;
	}
}
