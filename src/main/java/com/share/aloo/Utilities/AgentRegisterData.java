/*
 * Holds one process-wide agent User in a static field; the getter creates an empty User on first
 * access if none was set.
 */
package com.share.aloo.Utilities;

import com.share.aloo.Models.User;

public class AgentRegisterData {
    private static User agentUser;

    public static void setObjectAgent(User mAgentUser) {
        agentUser = mAgentUser;
    }

    public static User getParseObjectAgent() {
        if (agentUser == null) {
            agentUser = new User();
        }
        return agentUser;
    }
}
