package com.brarara.lpg;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): Aken launched in Robolectric, its host, with the printer stand-in
 * taking the printer's output. Writes target/aken.png and prints the screen's button labels. Not
 * part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AkenStart {

    @Test
    public void start() throws Exception {
        new PrinterStandIn(Host.PRINTER, new File("target/printer.bin"));
        Aken aken = Host.startAken();
        View root = aken.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/aken.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.err.println("Aken started; screen in target/aken.png; data in " + Aken.sd + "zlpg4");
        labels(root);
    }

    private static void labels(View view) {
        if (view instanceof Button) System.err.println("[" + ((Button) view).getText() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) labels(((ViewGroup) view).getChildAt(i));
        }
    }
}
