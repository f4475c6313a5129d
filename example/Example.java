import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ExecutionException;

import n_planning_tool_dtos.AccountDTOs;
import n_planning_tool_dtos.orderitemplannedqty.PlannedQtyUpdateDTOs;
import n_planning_tool_service.NPlanningToolService;

import nsp_kafka_interface.kafka.messages.consumer.MessageConsumerFactory;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingFailed;
import nsp_kafka_interface.kafka.messages.consumer.MessageProcessingSuccessful;

import pelvatec.account.AccountsService;
import pelvatec.orderitemplannedqty.AbstractAggregatedPlannedQtyKafkaListener;
import pelvatec.orderitemplannedqty.AggregatedPlannedQtyUpdateKafkaStream;

import play.inject.guice.GuiceApplicationBuilder;
import play.libs.F;
import play.libs.Json;

// Plays the app that uses this library: runs each job against the stand-ins in stubs/.
public class Example {

    public static void main(String[] args) throws Exception {
        NPlanningToolService.start();
        AccountsService accounts = new GuiceApplicationBuilder().build().injector().instanceOf(AccountsService.class);
        System.out.println("Factories and departments: " + Json.toJson(accounts.getAvailableFactoriesAndDepartmentsInfo().toCompletableFuture().get()));
        for (String id : args) {
            try {
                System.out.println("Account " + id + ": " + Json.toJson(accounts.getAccountMetaData(new AccountDTOs.AccountId(id)).toCompletableFuture().get()));
            } catch (ExecutionException e) {
                System.out.println("Account " + id + " failed: " + e.getCause().getMessage());
            }
        }
        MessageConsumerFactory factory = new MessageConsumerFactory();
        new AbstractAggregatedPlannedQtyKafkaListener(factory) {
            @Override
            protected CompletionStage<F.Either<MessageProcessingFailed, MessageProcessingSuccessful>> onAggregatedPlannedQtyUpdate(PlannedQtyUpdateDTOs.PlannedQtyUpdateDTO update) {
                System.out.println("Planned-quantity update: " + Json.toJson(update));
                return CompletableFuture.completedFuture(F.Either.Right(new MessageProcessingSuccessful()));
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; )
            factory.publish(AggregatedPlannedQtyUpdateKafkaStream.aggregatedPlannedQtyUpdateKafkaTopic, line);
        System.exit(0);
    }
}
