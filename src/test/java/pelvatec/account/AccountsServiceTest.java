package pelvatec.account;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.ExecutionException;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_service.NPlanningToolService;

import org.junit.*;

import play.inject.guice.GuiceApplicationBuilder;

public class AccountsServiceTest {
    private static AccountsService accounts;

    /**
     * start binds a fixed port, so it runs once per class; starting it a second time in the same
     * JVM would fail to bind.
     */
    @BeforeClass
    public static void start() throws Exception {
        NPlanningToolService.start();
        accounts = new GuiceApplicationBuilder().build().injector().instanceOf(AccountsService.class);
    }

    @Test
    public void readsFactoriesAndDepartments() throws Exception {
        var info = accounts.getAvailableFactoriesAndDepartmentsInfo().toCompletableFuture().get();
        assertEquals(List.of("Riga", "Tallinn"), info.factories);
        assertEquals(List.of("Cutting", "Sewing", "Packing"), info.departments);
    }

    @Test
    public void readsAccountMetaData() throws Exception {
        assertEquals("Nordic Garments", accounts.getAccountMetaData(new AccountDTOs.AccountId("1002")).toCompletableFuture().get().name);
    }

    @Test(expected = ExecutionException.class)
    public void unknownAccountFailsTheStage() throws Exception {
        // Account 9999 is expected to be unknown. The stage's failure reaches the test only as the
        // ExecutionException that wraps it.
        accounts.getAccountMetaData(new AccountDTOs.AccountId("9999")).toCompletableFuture().get();
    }
}
