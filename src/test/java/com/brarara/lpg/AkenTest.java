package com.brarara.lpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AkenTest {

    @Test
    public void startsAsTheTrial() throws Exception {
        Host.startAken();
        assertFalse(LicenceCheck.Ok);
        assertFalse(LicenceCheck.Ok2);
        for (String d : new String[] {"data", "syukin", "tenken", "script/cstmzed"}) {
            assertTrue(d, new File(Aken.sd + "zlpg4/" + d).isDirectory());
        }
        List<String> id = Files.readAllLines(new File(Aken.sd + "zlpg4/script/deviceID4.txt").toPath());
        assertEquals("02:00:00:00:00:00", id.get(2));
    }
}
