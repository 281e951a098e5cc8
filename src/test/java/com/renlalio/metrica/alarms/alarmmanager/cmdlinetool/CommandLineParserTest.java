/*
 * Checks that CommandLineParser.parseOptions groups each option with the words that follow it, up
 * to the next option, and that it rejects a word coming before any option.
 */
package com.renlalio.metrica.alarms.alarmmanager.cmdlinetool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class CommandLineParserTest
{

    private CommandLineParser _parser = new CommandLineParser(new String[] {"-"});

    @Test
    public void groupsEachOptionWithTheParametersThatFollowIt()
    {
        // Five options result: "Link" and "Down" both belong to -name, and -unload and -r take
        // none.
        CommandLineOptions opts = _parser.parseOptions(new String[] {
            "-unload", "-context", "net.core", "-name", "Link", "Down", "-version", "1.0", "-r"});

        assertEquals(5, opts.getOptions().length);
        assertEquals(0, opts.getOptionParameters("-unload").length);
        assertArrayEquals(new String[] {"net.core"}, opts.getOptionParameters("-context"));
        assertEquals("Link Down", opts.getTokenizedOptionParameters("-name"));
        // The tokenized form joins the parameters with single spaces; it gives "" for an option
        // present with none and null for an absent one.
        assertEquals("", opts.getTokenizedOptionParameters("-r"));
        assertNull(opts.getTokenizedOptionParameters("-file"));
        assertFalse(opts.isOptionPresent("-file"));
    }

    @Test
    public void refusesAParameterBeforeAnyOption()
    {
        try
        {
            _parser.parseOptions(new String[] {"net.core", "-createcontext"});
            fail("a parameter with no option was taken");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }
}
