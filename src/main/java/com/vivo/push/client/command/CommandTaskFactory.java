/*
 * Maps a command's type number to the PushTask subclass that handles it and returns null for any
 * type with no mapping.
 */
package com.vivo.push.client.command;

import com.vivo.push.model.BaseCommand;

public final class CommandTaskFactory {
    public static PushTask createTask(BaseCommand baseCommand) {
        // Types fall into groups: 1 to 12, 20, 100 and 101 each get their own task; 0 and the
        // listed 2000-range types share DefaultTask; 2006 and 2007 get ReportTask and
        // ClosePushTask.
        int taskId = baseCommand.getCommandType();
        switch (taskId) {
            case 1:
                return new RegisterTask(baseCommand);
            case 2:
                return new DelTagsTask(baseCommand);
            case 3:
                return new MessageTask(baseCommand);
            case 4:
                return new NotifyTask(baseCommand);
            case 5:
                return new ArrivedTask(baseCommand);
            case 6:
                return new StatusTask(baseCommand);
            case 7:
                return new LogTask(baseCommand);
            case 8:
                return new AliasTask(baseCommand);
            case 9:
                return new ClearCacheTask(baseCommand);
            case 10:
                return new TagsTask(baseCommand);
            case 11:
                return new UnBindTask(baseCommand);
            case 12:
                return new ConfigTask(baseCommand);
            case 20:
                return new ReceiveMessageTask(baseCommand);
            case 100:
                return new ChangeNetPromissTask(baseCommand);
            case 101:
                return new InitTask(baseCommand);
            case 0:
            case 2000:
            case 2001:
            case 2002:
            case 2003:
            case 2004:
            case 2005:
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
            case 2013:
                return new DefaultTask(baseCommand);
            case 2006:
                return new ReportTask(baseCommand);
            case 2007:
                return new ClosePushTask(baseCommand);
            default:
                // Example: type 13 or 2014 falls through to here, so callers must check for null
                // before running the result.
                return null;
        }
    }
}
