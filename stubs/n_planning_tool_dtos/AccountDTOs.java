// Stand-in for the n-planning-tool's shared DTO library (account DTOs).
package n_planning_tool_dtos;

public class AccountDTOs {

    public static class AccountId {
        private final String id;

        public AccountId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public static class AccountMetaDataDTO {
        public String name;
    }
}
