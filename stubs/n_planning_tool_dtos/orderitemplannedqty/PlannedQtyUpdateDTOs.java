// Stand-in for the n-planning-tool's shared DTO library (planned-quantity update DTO).
package n_planning_tool_dtos.orderitemplannedqty;

public class PlannedQtyUpdateDTOs {

    public static class PlannedQtyUpdateDTO {
        public String orderItemId;
        public long plannedQty;
    }
}
