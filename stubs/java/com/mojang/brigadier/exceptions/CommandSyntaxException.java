// Stand-in for Brigadier (com.mojang.brigadier): error raised when a command fails to parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
