package com.mitevex.dapp.hook;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

/** File-system links that the engine lays over a clone's directories. */
public final class AccountHandlerNative {
    private AccountHandlerNative() {
    }

    /**
     * Makes link a symbolic link to target. An existing link is kept unless replace is set; a
     * false result means the link could not be made.
     */
    public static boolean generateNativeSymlink(String target, String link, boolean replace) {
        Path linkPath = new File(link).toPath();
        try {
            if (Files.exists(linkPath, LinkOption.NOFOLLOW_LINKS)) {
                if (!replace) {
                    return true;
                }
                Files.delete(linkPath);
            }
            File parent = linkPath.toFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            Files.createSymbolicLink(linkPath, new File(target).toPath());
            return true;
        } catch (IOException | UnsupportedOperationException | SecurityException e) {
            return false;
        }
    }
}
