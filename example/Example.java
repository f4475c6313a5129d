import java.io.*;
import java.util.concurrent.*;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.orderitemplannedqty.PlannedQtyUpdateDTOs;
import n_planning_tool_service.NPlanningToolService;

import nsp_kafka_interface.kafka.messages.consumer.*;

import pelvatec.account.AccountsService;
import pelvatec.orderitemplannedqty.*;

import play.inject.guice.GuiceApplicationBuilder;
import play.libs.F;
import play.libs.Json;

// Plays the app that uses this library, against the stand-ins in stubs/.
public class Example {

    public static void main(String[] args) throws Exception {
        NPlanningToolService.start();
        var accounts = new GuiceApplicationBuilder().build().injector().instanceOf(AccountsService.class);
        System.out.println(Json.toJson(accounts.getAvailableFactoriesAndDepartmentsInfo().toCompletableFuture().get()));
        for (String id : args) {
            try {
                System.out.println(Json.toJson(accounts.getAccountMetaData(new AccountDTOs.AccountId(id)).toCompletableFuture().get()));
            } catch (ExecutionException e) {
                // A failed stage comes out of get() as ExecutionException, and its cause holds the
                // message. Catching it here prints that message, so one unknown id does not end
                // the loop over the remaining ids.
                System.out.println(id + ": " + e.getCause().getMessage());
            }
        }
        var factory = new MessageConsumerFactory();
        // The listener object is never kept in a variable. Its constructor registers it with
        // factory, and that registration keeps it reachable for the publish calls below.
        new AbstractAggregatedPlannedQtyKafkaListener(factory) {
            @Override
            protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onAggregatedPlannedQtyUpdate(PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO update) {
                System.out.println(Json.toJson(update));
                return CompletableFuture.completedFuture(F.Either.Right(new MessageProcessingSuccessful()));
            }
        };
        var in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            factory.publish(AggregatedPlannedQtyUpdateKafkaStream.aggregatedPlannedQtyUpdateKafkaTopic, line);
        // The JVM is stopped explicitly because the HTTP server started at the top runs on a
        // non-daemon thread and would otherwise keep the process alive after stdin ends.
        System.exit(0);
    }
}
