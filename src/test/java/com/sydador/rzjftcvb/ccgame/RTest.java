/*
 * Reflects over the nested classes of R and checks that every field is a public static final int
 * packing 0x7f in its top byte, a per-class type byte next, and a 16-bit entry. Both tests read
 * values with getInt(null), which only works for static fields.
 */
package com.sydador.rzjftcvb.ccgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import org.junit.Test;

public class RTest {
    @Test
    public void everyGroupHoldsPublicStaticFinalIntIdsInPackage7f() throws Exception {
        for (Class<?> group : R.class.getDeclaredClasses()) {
            assertTrue(group.getSimpleName(), group.getDeclaredFields().length > 0);
            for (Field field : group.getDeclaredFields()) {
                String name = group.getSimpleName() + "." + field.getName();
                int modifiers = field.getModifiers();
                assertTrue(name, Modifier.isPublic(modifiers) && Modifier.isStatic(modifiers)
                        && Modifier.isFinal(modifiers));
                assertEquals(name, int.class, field.getType());
                // The unsigned shift leaves only the top byte. For example, 0x7f020003 >>> 24
                // gives 0x7f.
                assertEquals(name, 0x7f, field.getInt(null) >>> 24);
            }
        }
    }

    @Test
    public void eachGroupHasItsOwnTypeByteAndEntriesFromZeroWithNoGap() throws Exception {
        Map<Integer, String> groupOfType = new HashMap<>();
        for (Class<?> group : R.class.getDeclaredClasses()) {
            String groupName = group.getSimpleName();
            Field[] fields = group.getDeclaredFields();
            // The first field fixes the type byte that every other field must match. For example,
            // 0x7f020003 gives 0x02. An empty class would throw here.
            int type = (fields[0].getInt(null) >>> 16) & 0xff;
            // put returns the class that held this type byte before, or null if none did.
            String other = groupOfType.put(type, groupName);
            assertTrue(groupName + " shares its type byte with " + other, other == null);
            TreeSet<Integer> entries = new TreeSet<>();
            for (Field field : fields) {
                int id = field.getInt(null);
                assertEquals(groupName + "." + field.getName(), type, (id >>> 16) & 0xff);
                assertTrue(groupName + "." + field.getName() + " repeats an entry",
                        entries.add(id & 0xffff));
            }
            assertEquals(groupName + " entries from 0", 0, (int) entries.first());
            // Each add succeeded, so the entries are distinct. A smallest entry of 0 and a largest
            // of count minus one then leave no gap: three fields must hold 0, 1 and 2.
            assertEquals(groupName + " entries with no gap", fields.length - 1, (int) entries.last());
        }
    }
}
