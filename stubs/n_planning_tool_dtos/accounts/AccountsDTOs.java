// Stand-in for the n-planning-tool's shared DTO library (factories and departments DTO).
package n_planning_tool_dtos.accounts;

import java.util.List;

public class AccountsDTOs {

    public static class AvailableFactoryAndDepartmentsDTO {
        public List<String> factories;
        public List<String> departments;
    }
}
